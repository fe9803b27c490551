/*
 * Fragment base that hands statistics work to a StatsSuperClass delegate built in onCreate from
 * the host activity, giving the fragment arguments to the delegate's onCreateStats. The fragment's
 * onResume and onDestroy then forward to the delegate after the Fragment's own handling. Before
 * onCreate the delegate is null, so the forwarding methods do nothing, the string and model
 * getters return null, and getStatisticsModel returns an empty model.
 */
package com.config.statistics;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.config.statistics.model.StatisticsLevel;
import com.config.statistics.model.StatisticsModel;
import com.config.statistics.util.StatsInterface;

public class BaseStatsFragment extends Fragment implements StatsInterface {

    /**
     * Null until onCreate; the forwarding methods below check it, so calls made earlier are
     * ignored instead of failing.
     */
    private StatsInterface superClass;

    /**
     * These three callbacks run the interface's default versions, not the delegate's; the
     * delegate's lifecycle hooks are reached through onCreate, onResume and onDestroy instead.
     */
    @Override
    public void onCreateStats(Bundle savedInstance) {
        StatsInterface.super.onCreateStats(savedInstance);
    }

    @Override
    public void onResumeStats() {
        StatsInterface.super.onResumeStats();
    }

    @Override
    public void onDestroyStats() {
        StatsInterface.super.onDestroyStats();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The delegate must exist before onCreateStats is called on it, so it is built right after
        // the Fragment's own onCreate; getArguments() is null when the fragment was created
        // without a bundle.
        superClass = new StatsSuperClass(getActivity());
        this.superClass.onCreateStats(getArguments());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (superClass != null) {
            superClass.onResumeStats();
        }
    }

    @Override
    public void onDestroy() {
        // Fragment teardown runs first, then the delegate's onDestroyStats.
        super.onDestroy();
        if (superClass != null) {
            superClass.onDestroyStats();
        }
    }

    @Override
    public StatsInterface getSuperClass() {
        return this.superClass;
    }

    @Override
    public void addStatistics(StatisticsLevel statisticsLevel) {
        if (superClass != null) {
            superClass.addStatistics(statisticsLevel);
        }
    }

    @Override
    public void addMoreDetails(StatisticsModel model) {
        if (superClass != null) {
            superClass.addMoreDetails(model);
        }
    }

    @Override
    public void addStatistics(StatisticsLevel statisticsLevel, String appendWith) {
        if (superClass != null) {
            superClass.addStatistics(statisticsLevel, appendWith);
        }
    }

    @Override
    public void removeLastStatistics() {
        if (superClass != null) {
            superClass.removeLastStatistics();
        }
    }

    @Override
    public void setDisableOnResumeMethod() {
        if (superClass != null) {
            superClass.setDisableOnResumeMethod();
        }
    }

    @Override
    public void setEnableOnDestroyMethod() {
        if (superClass != null) {
            superClass.setEnableOnDestroyMethod();
        }
    }

    @Override
    public void addStatisticsContent(StatisticsLevel level) {
        if (superClass != null) {
            superClass.addStatisticsContent(level);
        }
    }

    @Override
    public void disableStatsInUpcomingActivities(boolean disable) {
        if (superClass != null) {
            superClass.disableStatsInUpcomingActivities(disable);
        }
    }

    @Override
    public void addNewStatistics(StatisticsLevel statisticsLevel) {
        if (superClass != null) {
            superClass.addNewStatistics(statisticsLevel);
        }
    }

    /**
     * Defaults to maintainState true, so getStatistics() and getStatistics(true) take the same
     * path.
     */
    @Override
    public String getStatistics() {
        return getStatistics(true);
    }

    @Override
    public String getStatistics(boolean maintainState) {
        if (superClass == null) return null;
        return superClass.getStatistics(maintainState);
    }

    /**
     * Built locally without the delegate, so this works even before onCreate.
     */
    @Override
    public StatisticsLevel getStatisticsLevel(int id, String name) {
        return new StatisticsLevel(id, name);
    }

    @Override
    public String getStatisticsWithoutMaintainState(StatisticsLevel statisticsLevel, String appendWith) {
        if (superClass == null) return null;
        return superClass.getStatisticsWithoutMaintainState(statisticsLevel, appendWith);
    }

    @Override
    public StatisticsModel getStatisticsWithoutMaintainStateModel(StatisticsLevel level, String appendWith, StatisticsLevel... levels) {
        if (superClass == null) return null;
        return superClass.getStatisticsWithoutMaintainStateModel(level, appendWith, levels);
    }

    @Override
    public StatisticsModel getStatisticsWithoutMaintainStateModel(StatisticsLevel statisticsLevel, String appendWith) {
        if (superClass == null) return null;
        return superClass.getStatisticsWithoutMaintainStateModel(statisticsLevel, appendWith);
    }

    /**
     * Falls back to a new empty model rather than null, so callers can read getLevels() on the
     * result even before onCreate.
     */
    @Override
    public StatisticsModel getStatisticsModel() {
        if(superClass != null) {
            return superClass.getStatisticsModel();
        } else {
            return new StatisticsModel();
        }
    }

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }
}
