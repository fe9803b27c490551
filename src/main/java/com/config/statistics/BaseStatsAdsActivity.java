/*
 * Same statistics delegation as BaseStatsActivity, but built on PageAdsAppCompactActivity.
 * onCreate creates a StatsSuperClass for this activity and passes it the intent extras, and
 * onResume and onDestroy forward to the delegate's resume and destroy hooks. Every other
 * StatsInterface call goes to that delegate when it is present and otherwise does nothing or
 * returns null. This class's own onCreateStats, onResumeStats and onDestroyStats call StatsHelper
 * with this activity.
 */
package com.config.statistics;

import android.os.Bundle;

import com.midanix.PageAdsAppCompactActivity;
import com.config.statistics.model.StatisticsLevel;
import com.config.statistics.model.StatisticsModel;
import com.config.statistics.util.StatsHelper;
import com.config.statistics.util.StatsInterface;

public class BaseStatsAdsActivity extends PageAdsAppCompactActivity implements StatsInterface {

    /**
     * Null until onCreate runs; the delegating methods check it before each call.
     */
    private StatsInterface superClass;


    @Override
    public void addMoreDetails(StatisticsModel model) {
        if (superClass != null)
            superClass.addMoreDetails(model);
    }

    @Override
    public void addNewStatistics(StatisticsLevel statisticsLevel) {
        if (superClass != null)
            superClass.addNewStatistics(statisticsLevel);
    }

    @Override
    public void addStatistics(StatisticsLevel statisticsLevel) {
        if (superClass != null)
            superClass.addStatistics(statisticsLevel);
    }

    @Override
    public void addStatistics(StatisticsLevel statisticsLevel, String appendWith) {
        if (superClass != null)
            superClass.addStatistics(statisticsLevel, appendWith);
    }

    @Override
    public void addStatisticsContent(StatisticsLevel statisticsLevel) {
        if (superClass != null)
            superClass.addStatisticsContent(statisticsLevel);
    }

    @Override
    public void disableStatsInUpcomingActivities(boolean disableStats) {
        if (superClass != null)
            superClass.disableStatsInUpcomingActivities(disableStats);
    }

    @Override
    public String getStatistics() {
        // Same as getStatistics(true).
        return getStatistics(true);
    }

    @Override
    public String getStatistics(boolean maintainState) {
        return superClass == null ? null : superClass.getStatistics(maintainState);
    }

    @Override
    public StatisticsLevel getStatisticsLevel(int id, String name) {
        // Built directly, so it does not depend on the delegate.
        return new StatisticsLevel(id, name);
    }

    @Override
    public StatisticsModel getStatisticsModel() {
        // Falls back to an empty model rather than null.
        return superClass == null ? new StatisticsModel() : superClass.getStatisticsModel();
    }

    @Override
    public String getStatisticsWithoutMaintainState(StatisticsLevel maxLevel, String appendWith) {
        return superClass == null ? null : superClass.getStatisticsWithoutMaintainState(maxLevel, appendWith);
    }

    @Override
    public StatisticsModel getStatisticsWithoutMaintainStateModel(StatisticsLevel maxLevel, String appendWith, StatisticsLevel... extraLevels) {
        return superClass == null ? null : superClass.getStatisticsWithoutMaintainStateModel(maxLevel, appendWith, extraLevels);
    }

    @Override
    public StatisticsModel getStatisticsWithoutMaintainStateModel(StatisticsLevel maxLevel, String appendWith) {
        return superClass == null ? null : superClass.getStatisticsWithoutMaintainStateModel(maxLevel, appendWith);
    }

    @Override
    public StatsInterface getSuperClass() {
        return superClass;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after the parent's onCreate; the extras may be null and are passed on unchanged.
        superClass = new StatsSuperClass(this);
        superClass.onCreateStats(getIntent().getExtras());
    }

    @Override
    public void onCreateStats(Bundle savedInstanceState) {
        // Routes to StatsHelper with this activity, not to superClass.
        StatsHelper.onCreateStats(this, savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The parent's destroy runs first, then the delegate's destroy hook.
        super.onDestroy();
        if (superClass != null)
            superClass.onDestroyStats();
    }

    @Override
    public void onDestroyStats() {
        StatsHelper.onDestroyStats(this);
    }

    @Override
    protected void onResume() {
        // The stats resume hook runs after the parent's resume.
        super.onResume();
        if (superClass != null)
            superClass.onResumeStats();
    }

    @Override
    public void onResumeStats() {
        StatsHelper.onResumeStats(this);
    }

    @Override
    public void removeLastStatistics() {
        // Ignored until onCreate has built the delegate.
        if (superClass != null)
            superClass.removeLastStatistics();
    }

    @Override
    public void setDisableOnResumeMethod() {
        if (superClass != null)
            superClass.setDisableOnResumeMethod();
    }

    @Override
    public void setEnableOnDestroyMethod() {
        if (superClass != null)
            superClass.setEnableOnDestroyMethod();
    }
}
