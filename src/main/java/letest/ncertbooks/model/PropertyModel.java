/*
 * Carries the JSON property block of a category: flags for subject content, PDF content and
 * horizontal scrolling, the sub_category list exposed as tabsList, a host string and video
 * playlist ids. Gson matches fields by their SerializedName keys, so a field can be renamed freely
 * but the keys must match the payload.
 */
package letest.ncertbooks.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PropertyModel implements Serializable {

    /**
     * Booleans left out of the JSON keep their default false; the list and strings stay null.
     */
    @Expose
    @SerializedName("is_subject_content")
    private boolean isSubjectContent;

    @Expose
    @SerializedName("is_pdf_content")
    private boolean isPdfContent;

    @Expose
    @SerializedName("ui_scroll_horizontal")
    private boolean uiScrollHorizontal;

    /**
     * The JSON key sub_category lands in tabsList; getTabsList returns that same list, which may
     * be null.
     */
    @Expose
    @SerializedName("sub_category")
    private List<ClassModel> tabsList;

    @Expose
    @SerializedName("host")
    private String host;

    @Expose
    @SerializedName("video_playlist_ids")
    private String videoPlaylistIds;

    public String getHost() {
        return host;
    }

    public List<ClassModel> getTabsList() {
        return tabsList;
    }

    public String getVideoPlaylistIds() {
        return videoPlaylistIds;
    }

    public boolean isPdfContent() {
        return isPdfContent;
    }

    public boolean isSubjectContent() {
        return isSubjectContent;
    }

    public boolean isUiScrollHorizontal() {
        return uiScrollHorizontal;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPdfContent(boolean pdfContent) {
        isPdfContent = pdfContent;
    }

    public void setSubjectContent(boolean subjectContent) {
        isSubjectContent = subjectContent;
    }

    public void setTabsList(List<ClassModel> tabsList) {
        this.tabsList = tabsList;
    }

    public void setUiScrollHorizontal(boolean uiScrollHorizontal) {
        this.uiScrollHorizontal = uiScrollHorizontal;
    }

    public void setVideoPlaylistIds(String videoPlaylistIds) {
        this.videoPlaylistIds = videoPlaylistIds;
    }
}
