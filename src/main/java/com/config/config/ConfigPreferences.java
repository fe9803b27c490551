/*
 * Holds two flags in the private "config_preferences" store. StatsSuperClass records a view only
 * when both are on, and its disableStatsInUpcomingActivities writes the second flag through the
 * setter below.
 */
package com.config.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stored statistics switches; both are on until turned off.
 */
public class ConfigPreferences {

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("config_preferences", Context.MODE_PRIVATE);
    }

    public static boolean isEnableStatistics(Context context) {
        return getPreferences(context).getBoolean("enable_statistics", true);
    }

    public static boolean isEnableStatsInUpcomingActivities(Context context) {
        return getPreferences(context).getBoolean("enable_stats_upcoming_activities", true);
    }

    public static void setEnableStatsInUpcomingActivities(Context context, boolean enable) {
        // apply() saves to disk in the background, but it updates the in-memory value at once, so
        // a read straight after this already sees the new flag.
        getPreferences(context).edit().putBoolean("enable_stats_upcoming_activities", enable).apply();
    }
}
