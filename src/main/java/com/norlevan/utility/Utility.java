/*
 * Writes a debug message to the log under the tag Utility.
 */
package com.norlevan.utility;

import android.util.Log;

public class Utility {

    public static void log(String msg) {
        Log.d("Utility", msg);
    }
}
