/*
 * Writes error-level log lines, under the given tag or the fixed tag NcertBooks.
 */
package letest.ncertbooks.utils;

import android.util.Log;

/**
 * The app's error log.
 */
public class Logger {

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void e(String message) {
        Log.e("NcertBooks", message);
    }
}
