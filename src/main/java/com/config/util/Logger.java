/*
 * Wraps android.util.Log. Stats messages share the debug tag "Stats", each prefixed with its
 * caller's tag.
 */
package com.config.util;

import android.util.Log;

public class Logger {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void stats(String tag, String msg) {
        Log.d("Stats", tag + " : " + msg);
    }
}
