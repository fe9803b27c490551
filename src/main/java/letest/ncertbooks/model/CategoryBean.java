/*
 * Holds one category row for display. Gson fills the exposed view count, ranking and title from
 * their JSON keys, while the id, status, image flag and display strings are set in code through
 * the setters. It extends DatabaseModel, so instances can be handled wherever that base type is
 * expected.
 */
package letest.ncertbooks.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.helper.model.DatabaseModel;

public class CategoryBean extends DatabaseModel {

    private int catId;
    private int status;
    @Expose
    @SerializedName("view_count")
    private int viewCount;
    @Expose
    @SerializedName("ranking")
    private int ranking;
    @Expose
    @SerializedName("title")
    private String title;
    private boolean isImageShow;
    /**
     * Starts as an empty string, so callers get "" rather than null until a formatted count is
     * set.
     */
    private String viewCountFormatted = "";
    /**
     * Both display strings stay null until set.
     */
    private String colorDisplay;
    private String textDisplay;

    public int getCatId() {
        return catId;
    }

    public String getColorDisplay() {
        return colorDisplay;
    }

    public int getRanking() {
        return ranking;
    }

    public int getStatus() {
        return status;
    }

    public String getTextDisplay() {
        return textDisplay;
    }

    public String getTitle() {
        return title;
    }

    public int getViewCount() {
        return viewCount;
    }

    public String getViewCountFormatted() {
        return viewCountFormatted;
    }

    public boolean isImageShow() {
        return isImageShow;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public void setColorDisplay(String colorDisplay) {
        this.colorDisplay = colorDisplay;
    }

    public void setImageShow(boolean imageShow) {
        isImageShow = imageShow;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTextDisplay(String textDisplay) {
        this.textDisplay = textDisplay;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public void setViewCountFormatted(String viewCountFormatted) {
        this.viewCountFormatted = viewCountFormatted;
    }
}
