package letest.ncertbooks.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A tile of a home section. imageResource names a drawable; imageRes is its id, looked up on the
 * device. type names the screen the tile opens, id is the category that screen shows.
 */
public class HomeBeanData implements Serializable {

    @SerializedName("id")
    private int id;
    @SerializedName("type")
    private String type;
    @SerializedName("title")
    private String title;
    @SerializedName("sub_title")
    private String subTitle;
    @SerializedName("image_resource")
    private String imageResource;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("rank")
    private int rank;
    /**
     * Empty when the JSON leaves "tabs" out, but null when it sends "tabs": null.
     */
    @SerializedName("tabs")
    private List<String> tabs = new ArrayList<>();
    /**
     * Transient: 0 until the drawable named by imageResource is looked up and set.
     */
    private transient int imageRes;
    /**
     * Transient: never from the server, 0 until set, and lost when the tile is serialized.
     */
    private transient int tabPosition;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getImageResource() {
        return imageResource;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getRank() {
        return rank;
    }

    public List<String> getTabs() {
        return tabs;
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public int getTabPosition() {
        return tabPosition;
    }

    public void setTabPosition(int tabPosition) {
        this.tabPosition = tabPosition;
    }
}
