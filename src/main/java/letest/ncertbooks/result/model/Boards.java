package letest.ncertbooks.result.model;

import com.google.gson.annotations.SerializedName;

/**
 * An exam board listed under a board-result category.
 */
public class Boards {

    @SerializedName("title")
    private String title;

    public String getTitle() {
        return title;
    }
}
