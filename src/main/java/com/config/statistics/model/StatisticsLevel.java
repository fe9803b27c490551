package com.config.statistics.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One step of a screen's statistics path: the id and title of a category, article, ...
 */
public class StatisticsLevel implements Serializable {

    /**
     * Both fields are final, yet Gson fills them by reflection when a path is read back from JSON.
     */
    @Expose
    @SerializedName("id")
    private final int id;
    @Expose
    @SerializedName("name")
    private final String name;

    public StatisticsLevel(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
