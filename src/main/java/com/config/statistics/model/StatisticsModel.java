/*
 * Gson-serialisable model holding a list of StatisticsLevel entries under the JSON key "levels",
 * with a clone helper that does not throw.
 */
package com.config.statistics.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StatisticsModel extends BaseStatsModel {

    @Expose
    @SerializedName("levels")
    private ArrayList<StatisticsLevel> levels = new ArrayList<>();

    /**
     * If cloning is refused, a new empty model is returned, so the result is never null.
     */
    @Override
    public StatisticsModel getClone() {
        try {
            return (StatisticsModel) this.clone();
        } catch (CloneNotSupportedException e) {
            return new StatisticsModel();
        }
    }

    /**
     * A null list yields a new list that is not stored, so items added to it are lost.
     */
    public ArrayList<StatisticsLevel> getLevels() {
        if (levels == null) {
            return new ArrayList<>();
        }
        return levels;
    }

    public void setLevels(ArrayList<StatisticsLevel> levels) {
        this.levels = levels;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
