/*
 * Adds statistics tracking to MCQBaseFragment by delegating to a StatsSuperClass helper. The
 * helper is created in onCreate and driven by onResume and onDestroy. Each add or set method
 * forwards to the helper and returns this for chaining. Before onCreate the helper is null: those
 * calls do nothing, string getters return null and getStatisticsModel returns an empty model.
 */
package com.landelio.fragment;

import android.os.Bundle;

import androidx.lifecycle.viewmodel.CreationExtras;

import com.config.statistics.StatsSuperClass;
import com.config.statistics.model.StatisticsLevel;
import com.config.statistics.model.StatisticsModel;

public abstract class MCQBaseStatsFragment extends MCQBaseFragment {
    /**
     * Null until onCreate, which is why every access is guarded.
     */
    private StatsSuperClass superClass;

    public MCQBaseStatsFragment addNewStatistics(StatisticsLevel statisticsLevel){
        if (superClass!=null){
            superClass.addNewStatistics(statisticsLevel);
        }

        return this;
    }

    public MCQBaseStatsFragment addStatistics(int parentId, String parentEvent){
        // Builds a level and also enables the destroy hook. For example, addStatistics(5, "Home")
        // adds new StatisticsLevel(5, "Home"), then calls setEnableOnDestroyMethod.
        return addStatistics(getStatisticsLevel(parentId, parentEvent))
                    .setEnableOnDestroyMethod();
    }

    public MCQBaseStatsFragment addStatisticsContent(StatisticsLevel statisticsLevel){
        if (superClass!=null){
            superClass.addStatisticsContent(statisticsLevel);
        }

        return this;
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper is created here, so any add or set calls made before onCreate are lost. It
        // then reads the fragment's arguments.
        superClass = new StatsSuperClass(getActivity());
        superClass.onCreateStats(getArguments());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (superClass!=null){
            superClass.onResumeStats();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (superClass!=null){
            superClass.onDestroyStats();
        }
    }

    public String getStatistics(){
        // Defaults maintainState to true.
        return getStatistics(true);
    }

    public StatisticsLevel getStatisticsLevel(int parentId, String parentEvent){
        return new StatisticsLevel(parentId, parentEvent);
    }

    public StatisticsModel getStatisticsModel(){
        // Returns a fresh model rather than null, so callers can skip a null check. Changes made
        // to that fallback are not kept.
        return superClass != null ? superClass.getStatisticsModel() : new StatisticsModel();
    }

    public String getStatisticsWithoutMaintainState(StatisticsLevel statisticsLevel, String key){
        // Returns null before onCreate.
        return superClass == null ? null : superClass.getStatisticsWithoutMaintainState(statisticsLevel, key);
    }

    public StatsSuperClass getSuperClass() {
        return superClass;
    }

    public MCQBaseStatsFragment setDisableOnResumeMethod(){
        if (superClass!=null){
            superClass.setDisableOnResumeMethod();
        }

        return this;
    }

    public MCQBaseStatsFragment setEnableOnDestroyMethod(){
        if (superClass!=null){
            superClass.setEnableOnDestroyMethod();
        }

        return this;
    }

    public String getStatistics(boolean maintainState) {
        return superClass == null ? null : superClass.getStatistics(maintainState);
    }

    public MCQBaseStatsFragment addStatistics(StatisticsLevel statisticsLevel) {
        if (superClass != null) {
            superClass.addStatistics(statisticsLevel);
        }
        return this;
    }

    public MCQBaseStatsFragment addStatistics(StatisticsLevel statisticsLevel, String key) {
        if (superClass != null) {
            superClass.addStatistics(statisticsLevel, key);
        }
        return this;
    }
}
