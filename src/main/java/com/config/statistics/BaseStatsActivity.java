/*
 * Base AppCompatActivity that tracks statistics by delegating StatsInterface calls to a
 * StatsSuperClass built in onCreate. The Activity's own onCreate, onResume and onDestroy call the
 * delegate's onCreateStats (with the launching intent's extras), onResumeStats and onDestroyStats.
 * This class's own onCreateStats, onResumeStats and onDestroyStats go to StatsHelper with this
 * activity instead. Other calls forward to the delegate when it exists and otherwise do nothing or
 * return null, except getStatisticsModel and getStatisticsLevel.
 */
package com.config.statistics;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.config.statistics.model.StatisticsLevel;
import com.config.statistics.model.StatisticsModel;
import com.config.statistics.util.StatsHelper;
import com.config.statistics.util.StatsInterface;

public class BaseStatsActivity extends AppCompatActivity implements StatsInterface {

    /**
     * Set in onCreate; before that, the delegating methods do nothing or return null.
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
    public Intent getIntent() {
        // Only defers to the framework intent, whose extras feed onCreate.
        return super.getIntent();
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
        // Created directly, independent of the delegate.
        return new StatisticsLevel(id, name);
    }

    @Override
    public StatisticsModel getStatisticsModel() {
        // Returns an empty model, not null, when no delegate exists yet.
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
        // Unlike in AppStatistics, the delegate is always created here; the extras may be null and
        // are passed on as they are.
        superClass = new StatsSuperClass(this);
        superClass.onCreateStats(getIntent().getExtras());
    }

    @Override
    public void onCreateStats(Bundle savedInstanceState) {
        // Goes to StatsHelper with this activity, not to superClass.
        StatsHelper.onCreateStats(this, savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The framework destroy runs first, then the delegate's destroy hook.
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
        // The stats resume hook runs after the framework resume.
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
        // Like the other mutators, this is silently ignored until onCreate has built the delegate.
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
