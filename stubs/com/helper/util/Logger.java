package com.helper.util;

import android.util.Log;

/**
 * Stand-in for the helper library (com.helper): debug logging. Written from this app's calls.
 */
public class Logger {

    private static final String TAG = "Helper";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    /**
     * Integration mistakes by the app, e.g. a missing context.
     */
    public static void logIntegration(String tag, String message) {
        Log.e(TAG, tag + ": " + message);
    }
}
