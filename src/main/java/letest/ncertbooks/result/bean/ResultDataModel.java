package letest.ncertbooks.result.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The result page of a board category.
 */
public class ResultDataModel {

    @SerializedName("title")
    private String title;
    /**
     * Null when the JSON has no description.
     */
    @SerializedName("description")
    private String description;

    public String getTitle() {
        return title;
    }

    /** The result page as HTML. */
    public String getDescription() {
        return description;
    }
}
