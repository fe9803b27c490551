/*
 * StatsSuperClass implements this interface, and so do screens that forward their calls to it
 * through getSuperClass. StatsHelper reaches a screen only through this type.
 */
package com.config.statistics.util;

import android.os.Bundle;

import com.config.statistics.model.StatisticsLevel;
import com.config.statistics.model.StatisticsModel;

/**
 * A screen's statistics: its level path, recorded as views (see StatsSuperClass).
 */
public interface StatsInterface {

    void addMoreDetails(StatisticsModel model);

    /**
     * Replaces the whole path with this one level, unlike addStatistics, which appends.
     */
    void addNewStatistics(StatisticsLevel level);

    void addStatistics(StatisticsLevel level);

    void addStatistics(StatisticsLevel level, String appendWith);

    void addStatisticsContent(StatisticsLevel level);

    void disableStatsInUpcomingActivities(boolean disable);

    String getStatistics();

    /**
     * With false, StatsSuperClass clears its path after turning it into JSON, so this screen's
     * path starts again empty.
     */
    String getStatistics(boolean maintainState);

    StatisticsLevel getStatisticsLevel(int id, String name);

    StatisticsModel getStatisticsModel();

    String getStatisticsWithoutMaintainState(StatisticsLevel maxLevel, String appendWith);

    StatisticsModel getStatisticsWithoutMaintainStateModel(StatisticsLevel maxLevel, String appendWith, StatisticsLevel... extraLevels);

    StatisticsModel getStatisticsWithoutMaintainStateModel(StatisticsLevel maxLevel, String appendWith);

    StatsInterface getSuperClass();

    /**
     * The empty defaults let a screen skip the lifecycle hooks. When StatsHelper calls them, they
     * then do nothing.
     */
    default void onCreateStats(Bundle extras) {
    }

    default void onResumeStats() {
    }

    default void onDestroyStats() {
    }

    void removeLastStatistics();

    void setDisableOnResumeMethod();

    void setEnableOnDestroyMethod();
}
