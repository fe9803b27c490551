package com.config.statistics.model;

/**
 * The statistics a module reports, typed by that module's own stats model; the app only names the
 * type.
 */
public class StatsLevelsModel<T> {
}
