/*
 * Gson model of a home page section. Its tiles come in sub_category as HomeBeanData, while rank,
 * have_more_button and blocked_change_pos come from the server JSON. expend and changePosition are
 * transient, so they hold only on-screen state and start false each time the JSON is parsed.
 */
package letest.ncertbooks.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A section of the home page: a titled row of tiles, or the card slider (item type 2).
 */
public class HomeBean implements Serializable {

    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    /**
     * Serialized, unlike expend and changePosition, so a changed rank survives writing this object
     * back to JSON.
     */
    @SerializedName("rank")
    private int rank;
    @SerializedName("item_type")
    private int itemType;
    @SerializedName("have_more_button")
    private boolean haveMoreButton;
    @SerializedName("blocked_change_pos")
    private boolean blockedChangePos;
    /**
     * Null when the JSON has no sub_category key.
     */
    @SerializedName("sub_category")
    private ArrayList<HomeBeanData> subCategory;
    /**
     * Skipped by both Gson and Java serialization, so a copy passed through an Intent or parsed
     * again starts false.
     */
    private transient boolean expend;
    private transient boolean changePosition;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isHaveMoreButton() {
        return haveMoreButton;
    }

    public void setHaveMoreButton(boolean haveMoreButton) {
        this.haveMoreButton = haveMoreButton;
    }

    public boolean isBlockedChangePos() {
        return blockedChangePos;
    }

    public void setBlockedChangePos(boolean blockedChangePos) {
        this.blockedChangePos = blockedChangePos;
    }

    public ArrayList<HomeBeanData> getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(ArrayList<HomeBeanData> subCategory) {
        this.subCategory = subCategory;
    }

    public boolean isExpend() {
        return expend;
    }

    public void setExpend(boolean expend) {
        this.expend = expend;
    }

    public boolean isChangePosition() {
        return changePosition;
    }

    public void setChangePosition(boolean changePosition) {
        this.changePosition = changePosition;
    }
}
