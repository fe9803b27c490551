package com.landelio.stats;

/**
 * The per-level entry of MCQ statistics (StatsLevelsModel<MCQStatsModel> in MCQCallback.Statistics);
 * the module reports no level statistics of its own.
 */
public class MCQStatsModel {
}
