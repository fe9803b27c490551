package letest.ncertbooks.model;

import com.google.gson.annotations.SerializedName;

/**
 * The id of a content item the server holds for a category.
 */
public class AllIds {

    @SerializedName("id")
    private int id;

    /**
     * 0 when the JSON has no id.
     */
    public int getId() {
        return id;
    }
}
