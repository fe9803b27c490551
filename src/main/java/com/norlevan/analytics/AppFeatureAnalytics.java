/*
 * Logs feature events through one shared instance; each public method passes a fixed event name
 * and its values to log, which joins them into one info line.
 */
package com.norlevan.analytics;

import android.content.Context;
import android.util.Log;

/**
 * The app's feature analytics: each event goes to the log under the tag "AppFeatureAnalytics".
 */
public class AppFeatureAnalytics {

    private static final String TAG = "AppFeatureAnalytics";
    private static AppFeatureAnalytics instance;

    /**
     * The context is not used; the first call creates the instance and later calls return that
     * same one.
     */
    public static AppFeatureAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new AppFeatureAnalytics();
        }
        return instance;
    }

    /**
     * The line is the event, a space, then the values joined by comma and space, for example
     * "item_click home, tab1, 12, Title"; a null value appears as "null".
     */
    private void log(String event, String... values) {
        Log.i(TAG, event + " " + String.join(", ", values));
    }

    public void onLaunchInAppReview(String launched) {
        log("in_app_review", launched);
    }

    public void onChangePositionClicked(String title) {
        log("change_position", title);
    }

    public void logItemClick(String screen, String tab, String id, String title) {
        log("item_click", screen, tab, id, title);
    }

    public void onViewerSelected(String viewer) {
        log("viewer_selected", viewer);
    }

    public void onPdfOpened(String id, String title) {
        log("pdf_opened", id, title);
    }

    public void trackBottomNavigation(String item) {
        log("bottom_navigation", item);
    }

    public void trackNavigationDrawer(String item) {
        log("navigation_drawer", item);
    }

    public void trackOptionsMenu(String item) {
        log("options_menu", item);
    }
}
