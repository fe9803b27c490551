package letest.ncertbooks.model;

import com.google.gson.annotations.SerializedName;

/**
 * A daily update (news item) of a daily-update category.
 */
public class DailyUpdatesModel {

    @SerializedName("id")
    private int id;
    @SerializedName("category_id")
    private int categoryId;

    public int getId() {
        return id;
    }

    public int getCategoryId() {
        return categoryId;
    }
}
