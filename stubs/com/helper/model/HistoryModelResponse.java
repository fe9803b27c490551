package com.helper.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.helper.util.GsonParser;

import java.util.Locale;

/**
 * Stand-in for the helper library (com.helper): one history row, holding the opened item as JSON.
 * Written from this app's calls.
 */
public class HistoryModelResponse implements Cloneable {

    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("json_data")
    private String jsonData;
    @Expose
    @SerializedName("item_type")
    private int itemType;
    @Expose
    @SerializedName("item_state")
    private String itemState;
    @Expose
    @SerializedName("view_count")
    private int viewCount;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getJsonData() {
        return jsonData;
    }

    public <T> T getJsonModel(TypeToken<T> typeToken) {
        return GsonParser.getGson().fromJson(jsonData, typeToken.getType());
    }

    public int getItemType() {
        return itemType;
    }

    public String getItemState() {
        return itemState;
    }

    public int getViewCount() {
        return viewCount;
    }

    /**
     * e.g. 950, 1.2K, 3.4M.
     */
    public String getViewCountFormatted() {
        if (viewCount < 1000) {
            return String.valueOf(viewCount);
        } else if (viewCount < 1000000) {
            return String.format(Locale.ENGLISH, "%.1fK", viewCount / 1000f);
        }
        return String.format(Locale.ENGLISH, "%.1fM", viewCount / 1000000f);
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public HistoryModelResponse getClone() {
        try {
            return (HistoryModelResponse) clone();
        } catch (CloneNotSupportedException e) {
            return new HistoryModelResponse();
        }
    }
}
