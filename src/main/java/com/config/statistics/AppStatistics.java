/*
 * Attaches statistics tracking to any LifecycleOwner instead of to a base activity.
 * registerLifecycle stores a context and a bundle, then adds this object as an observer. The
 * ON_CREATE event builds a StatsSuperClass only when that bundle is non-null, and ON_RESUME and
 * ON_DESTROY forward to its resume and destroy hooks. Every other StatsInterface call delegates to
 * that instance; while it is absent, each call does nothing, returns null or returns an empty
 * model. registerLifecycle must therefore run before any tracking takes effect.
 */
package com.config.statistics;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.config.statistics.model.StatisticsLevel;
import com.config.statistics.model.StatisticsModel;
import com.config.statistics.util.StatsInterface;
import com.helper.util.Logger;

public class AppStatistics implements StatsInterface, DefaultLifecycleObserver {

    /**
     * Stays null until onCreateStats receives non-null extras; every delegating method checks it.
     */
    private StatsInterface superClass;
    private Context context;
    private Bundle bundle;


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
        // Defaults to keeping state, the same as calling getStatistics(true).
        return getStatistics(true);
    }

    @Override
    public String getStatistics(boolean maintainState) {
        return superClass == null ? null : superClass.getStatistics(maintainState);
    }

    @Override
    public StatisticsLevel getStatisticsLevel(int id, String name) {
        // Built directly, so it works even when no delegate exists.
        return new StatisticsLevel(id, name);
    }

    @Override
    public StatisticsModel getStatisticsModel() {
        // Unlike the other getters, this returns an empty model rather than null when no delegate
        // exists.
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
    public void onCreate(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
        // Uses the bundle saved by registerLifecycle, since the lifecycle event carries no extras.
        onCreateStats(this.bundle);
    }

    @Override
    public void onCreateStats(Bundle extras) {
        // A null bundle leaves tracking off: no StatsSuperClass is made, and all later calls do
        // nothing.
        if (extras != null) {
            // Built with the context stored by registerLifecycle, which is set before the observer
            // is added.
            superClass = new StatsSuperClass(context);
            superClass.onCreateStats(extras);
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
        onDestroyStats();
    }

    @Override
    public void onDestroyStats() {
        if (superClass != null)
            superClass.onDestroyStats();
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        // Pause, start and stop only call the default handlers; no statistics hook runs for them.
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
        onResumeStats();
    }

    @Override
    public void onResumeStats() {
        if (superClass != null)
            superClass.onResumeStats();
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }

    public void registerLifecycle(AppCompatActivity activity, Bundle bundle) {
        // The activity serves both as the lifecycle source and as the context.
        registerLifecycle(activity.getLifecycle(), activity, bundle);
    }

    @Override
    public void removeLastStatistics() {
        if (superClass != null)
            superClass.removeLastStatistics();
    }

    public void registerLifecycle(Lifecycle lifecycle, Context context, Bundle bundle) {
        // A null context is logged and then rejected with a RuntimeException before anything is
        // stored or observed.
        if (context != null) {
            this.context = context;
            this.bundle = bundle;
            // Adding the observer last means context and bundle are already set when androidx
            // Lifecycle replays past events, such as ON_CREATE, to it.
            lifecycle.addObserver(this);
        } else {
            Logger.logIntegration("AppStatistics", "registerLifecycle(Context == null)");
            throw new RuntimeException("registerLifecycle(Context == null)");
        }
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
