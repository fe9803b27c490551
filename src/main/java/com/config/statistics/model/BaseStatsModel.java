package com.config.statistics.model;

/**
 * Base of the statistics models; getClone gives a shallow copy.
 */
public class BaseStatsModel implements Cloneable {

    public BaseStatsModel getClone() {
        try {
            return (BaseStatsModel) clone();
        } catch (CloneNotSupportedException e) {
            // This class is Cloneable, so the fallback gives a plain base object and loses any
            // subclass fields.
            return new BaseStatsModel();
        }
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
