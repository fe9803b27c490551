package letest.ncertbooks.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The home page's card slider ("slider" of the home JSON): its slides, each with an id, title and
 * image; the card slider reads it.
 */
public class SliderModel implements Serializable {

    @SerializedName("list")
    private ArrayList<HomeBeanData> list;

    /**
     * Null when the JSON has no "list".
     */
    public ArrayList<HomeBeanData> getList() {
        return list;
    }
}
