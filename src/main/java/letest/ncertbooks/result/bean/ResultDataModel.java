package letest.ncertbooks.result.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The result page of a board category.
 */
public class ResultDataModel {

    @SerializedName("title")
    private String title;

    public String getTitle() {
        return title;
    }
}
