package letest.ncertbooks.result.model;

import com.google.gson.annotations.SerializedName;

/**
 * An exam board listed under a board-result category.
 */
public class Boards {

    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;

    /** The board's category id, whose result getBoardContentByCategoryId fetches. */
    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
