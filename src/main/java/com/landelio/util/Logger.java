package com.landelio.util;

import android.util.Log;

/**
 * The module's log lines (tag "MCQ" unless given).
 */
public class Logger {

    private static final String TAG = "MCQ";

    public static void d(String tag, String msg) {
        // String.valueOf makes a null message log as "null".
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /** e.g. "com.landelio.presenter.MCQBasePresenter.setArguments" */
    public static String getClassPath(Class<?> c, String method) {
        // Nested classes keep their "$". For example, MockTest's onComplete gives
        // "com.landelio.network.MCQNetworkUtil$MockTest.onComplete".
        return c.getName() + "." + method;
    }

    /** Names what is missing, e.g. "missing: testProperty". */
    public static String leak(String... parts) {
        // With no parts this gives "missing: ".
        return "missing: " + String.join(", ", parts);
    }
}
