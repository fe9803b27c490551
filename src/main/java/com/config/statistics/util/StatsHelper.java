/*
 * Each hook checks whether the activity implements StatsInterface and passes the call to the
 * object its getSuperClass returns. Other activities are skipped without error. onCreateStats has
 * to run before onResumeStats, because StatsSuperClass loads the inherited path from the extras
 * there. A resume before that finds no levels and records nothing.
 */
package com.config.statistics.util;

import android.app.Activity;
import android.os.Bundle;

/**
 * A stats screen's own lifecycle hooks: they run its StatsSuperClass's.
 */
public class StatsHelper {

    private static StatsInterface getSuperClass(Activity activity) {
        return activity instanceof StatsInterface ? ((StatsInterface) activity).getSuperClass() : null;
    }

    public static void onCreateStats(Activity activity, Bundle extras) {
        StatsInterface superClass = getSuperClass(activity);
        if (superClass != null) {
            superClass.onCreateStats(extras);
        }
    }

    public static void onResumeStats(Activity activity) {
        StatsInterface superClass = getSuperClass(activity);
        if (superClass != null) {
            superClass.onResumeStats();
        }
    }

    public static void onDestroyStats(Activity activity) {
        StatsInterface superClass = getSuperClass(activity);
        if (superClass != null) {
            superClass.onDestroyStats();
        }
    }
}
