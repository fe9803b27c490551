package com.config.statistics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.config.config.ConfigPreferences;
import com.config.statistics.model.StatisticsLevel;
import com.config.statistics.model.StatisticsModel;
import com.config.statistics.util.StatsInterface;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

import letest.ncertbooks.McqApplication;
import letest.ncertbooks.stats.AppStatsManager;

/**
 * The statistics of one screen: its level path (the launching screen's path from the "statistics"
 * extra, which getStatistics gives, then its own levels). The path is recorded as one view in the
 * app's stats store on each resume (unless turned off) and on close (when turned on), while
 * statistics are enabled for upcoming screens.
 */
public class StatsSuperClass implements StatsInterface {

    private static final String STATISTICS = "statistics";
    private static final Gson GSON = new Gson();
    private final Context context;
    /**
     * Starts empty, so a screen opened without a parent path records nothing until it adds levels.
     */
    private StatisticsModel model = new StatisticsModel();
    private boolean isOnResumeEnabled = true;
    /**
     * Off by default, so each view is counted only on resume.
     */
    private boolean isOnDestroyEnabled = false;

    public StatsSuperClass(Context context) {
        this.context = context;
    }

    @Override
    public void onCreateStats(Bundle extras) {
        String parent = extras == null ? null : extras.getString(STATISTICS);
        if (!TextUtils.isEmpty(parent)) {
            // The launching screen's path becomes this screen's start.
            model = GSON.fromJson(parent, StatisticsModel.class);
            // A new ArrayList this screen owns, for the adds and removes below.
            model.setLevels(new ArrayList<>(model.getLevels()));
        }
    }

    @Override
    public void onResumeStats() {
        if (isOnResumeEnabled) {
            record(model);
        }
    }

    @Override
    public void onDestroyStats() {
        if (isOnDestroyEnabled) {
            record(model);
        }
    }

    /**
     * Records nothing for an empty path or when either switch is off.
     * disableStatsInUpcomingActivities turns off the second switch for every screen after.
     */
    private void record(StatisticsModel statistics) {
        if (!statistics.getLevels().isEmpty() && ConfigPreferences.isEnableStatistics(context)
                && ConfigPreferences.isEnableStatsInUpcomingActivities(context)) {
            AppStatsManager.getInstance(context).addStatistics(statistics);
            // The app's stats listener runs the sync once its time window has passed.
            McqApplication.getInstance2().notifyStatsListeners();
        }
    }

    /** The level with appendWith added to its name. */
    private StatisticsLevel append(StatisticsLevel level, String appendWith) {
        // Example: (5, "Physics") with "Ch 2" gives (5, "Physics Ch 2"). An empty or null
        // appendWith returns the same object.
        return TextUtils.isEmpty(appendWith) ? level : new StatisticsLevel(level.getId(), level.getName() + " " + appendWith);
    }

    @Override
    public void addMoreDetails(StatisticsModel details) {
        // The levels of details go after the current path; details itself is not kept.
        model.getLevels().addAll(details.getLevels());
    }

    @Override
    public void addNewStatistics(StatisticsLevel level) {
        // Replaces the whole path, inherited levels included, with this one level.
        model.getLevels().clear();
        model.getLevels().add(level);
    }

    @Override
    public void addStatistics(StatisticsLevel level) {
        model.getLevels().add(level);
    }

    @Override
    public void addStatistics(StatisticsLevel level, String appendWith) {
        addStatistics(append(level, appendWith));
    }

    /** A content item seen on this screen: recorded at once under the screen's path, which stays as it is. */
    @Override
    public void addStatisticsContent(StatisticsLevel level) {
        record(getStatisticsWithoutMaintainStateModel(level, null));
    }

    @Override
    public void disableStatsInUpcomingActivities(boolean disable) {
        // Stored, so it holds for later screens and app starts until it is set back.
        ConfigPreferences.setEnableStatsInUpcomingActivities(context, !disable);
    }

    @Override
    public String getStatistics() {
        return getStatistics(true);
    }

    /** The path as JSON; without maintainState the screen's path starts again empty. */
    @Override
    public String getStatistics(boolean maintainState) {
        // Serialised before any reset, so the caller gets the path as it was.
        String json = GSON.toJson(model);
        if (!maintainState) {
            model = new StatisticsModel();
        }
        return json;
    }

    @Override
    public StatisticsLevel getStatisticsLevel(int id, String name) {
        return new StatisticsLevel(id, name);
    }

    @Override
    public StatisticsModel getStatisticsModel() {
        return model;
    }

    @Override
    public String getStatisticsWithoutMaintainState(StatisticsLevel maxLevel, String appendWith) {
        return GSON.toJson(getStatisticsWithoutMaintainStateModel(maxLevel, appendWith));
    }

    /** A copy of the path with the given levels after it; the screen's own path is unchanged. */
    @Override
    public StatisticsModel getStatisticsWithoutMaintainStateModel(StatisticsLevel maxLevel, String appendWith, StatisticsLevel... extraLevels) {
        StatisticsModel copy = model.getClone();
        // getClone is shallow, so the copy would share the screen's list. The fresh list keeps the
        // adds below off the screen's path.
        copy.setLevels(new ArrayList<>(model.getLevels()));
        copy.getLevels().add(append(maxLevel, appendWith));
        // extraLevels follow maxLevel in the order given.
        copy.getLevels().addAll(Arrays.asList(extraLevels));
        return copy;
    }

    @Override
    public StatisticsModel getStatisticsWithoutMaintainStateModel(StatisticsLevel maxLevel, String appendWith) {
        return getStatisticsWithoutMaintainStateModel(maxLevel, appendWith, new StatisticsLevel[0]);
    }

    @Override
    public StatsInterface getSuperClass() {
        return this;
    }

    @Override
    public void removeLastStatistics() {
        // Does nothing on an empty path.
        if (!model.getLevels().isEmpty()) {
            model.getLevels().remove(model.getLevels().size() - 1);
        }
    }

    @Override
    public void setDisableOnResumeMethod() {
        // There is no setter back; once off, resume recording stays off for this screen.
        isOnResumeEnabled = false;
    }

    @Override
    public void setEnableOnDestroyMethod() {
        isOnDestroyEnabled = true;
    }
}
