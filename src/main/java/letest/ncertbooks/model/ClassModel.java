/*
 * Gson model of one node of the category tree; server fields map through @SerializedName. property
 * and tabList are transient, so they are never serialized. getProperty parses propertyJson lazily
 * on its first call and caches the result, and tabList is set only through setTabList.
 */
package letest.ncertbooks.model;

import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.helper.util.GsonParser;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * A category of the category tree (class, subject, playlist, ...).
 */
public class ClassModel implements Serializable {

    @SerializedName("id")
    private int id;
    @SerializedName("parent_id")
    private int parentId;
    @SerializedName("title")
    private String title;
    @SerializedName("type")
    private int type;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("view_count")
    private int viewCount;
    @SerializedName("is_content")
    private int isContent;
    @SerializedName("ranking")
    private int ranking;
    /**
     * 1 for a sub-category listed under its parent (the default when the server leaves it out).
     */
    @SerializedName("is_active")
    private int isActive = 1;
    /**
     * The category's settings as the server sends them: a JSON string read as PropertyModel.
     */
    @SerializedName("property")
    private String propertyJson;
    /**
     * Read from JSON as is_selected and changed through setSelected, as the preference screen does
     * when it marks the saved choice.
     */
    @SerializedName("is_selected")
    private boolean isSelected;
    /**
     * Cache for getProperty; because it is transient, a deserialized copy parses propertyJson
     * again on first use.
     */
    private transient PropertyModel property;
    /**
     * Child categories attached after loading; not part of the JSON, and null until setTabList is
     * called.
     */
    private transient ArrayList<ClassModel> tabList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParentId() {
        return parentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getViewCount() {
        return viewCount;
    }

    /**
     * Grouped by the device locale, so 1234567 becomes "1,234,567" in English locales.
     */
    public String getViewCountFormatted() {
        return NumberFormat.getIntegerInstance().format(viewCount);
    }

    public int getIsContent() {
        return isContent;
    }

    public int getRanking() {
        return ranking;
    }

    public int getIsActive() {
        return isActive;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public String getPropertyJson() {
        return propertyJson;
    }

    /**
     * Null when the category has no (readable) property JSON.
     */
    public PropertyModel getProperty() {
        // The cache is filled only by a successful parse. A JSON syntax error is printed and
        // leaves property null, so every later call tries the parse again and returns null again.
        if (property == null && propertyJson != null) {
            try {
                property = GsonParser.getGson().fromJson(propertyJson, PropertyModel.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return property;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public ArrayList<ClassModel> getTabList() {
        return tabList;
    }

    public void setTabList(ArrayList<ClassModel> tabList) {
        this.tabList = tabList;
    }
}
