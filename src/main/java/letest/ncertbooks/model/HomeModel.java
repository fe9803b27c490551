/*
 * Gson model of an article row: id, category, title, description, update time and favourite flag;
 * DailyUpdatesModel reuses it unchanged.
 */
package letest.ncertbooks.model;

import com.google.gson.annotations.SerializedName;

/**
 * An article: quotes and articles of category 9, important-info pages.
 */
public class HomeModel {

    @SerializedName("id")
    private int id;
    @SerializedName("category_id")
    private int categoryId;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    /**
     * Kept as the raw string from the server; nothing here parses it as a date.
     */
    @SerializedName("updated_at")
    private String updatedAt;
    /**
     * Kept as the int the JSON sends under is_fav; isFav returns that int, not a boolean, so
     * callers must compare it themselves.
     */
    @SerializedName("is_fav")
    private int fav;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public int isFav() {
        return fav;
    }

    public void setFav(int fav) {
        this.fav = fav;
    }
}
