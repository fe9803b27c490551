package com.config.util;

/**
 * Holds the config module's callback interfaces.
 */
public interface ConfigCallback {

    /**
     * The app's store of offline statistics, which the stats sync reads and clears.
     */
    interface StatsDataListener {
        void clear();

        String getFinalStatsData();

        boolean isDataAvailable();
    }
}
