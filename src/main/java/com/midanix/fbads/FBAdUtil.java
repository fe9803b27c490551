package com.midanix.fbads;

import android.app.Activity;

/**
 * Facebook ads of the home screen. The Facebook ads network is not part of this app's build, so
 * there is one instance and it loads nothing.
 */
public class FBAdUtil {

    private static FBAdUtil instance;

    /**
     * Created on the first call; the activity is not kept.
     */
    public static FBAdUtil getInstance(Activity homeActivity) {
        if (instance == null) {
            instance = new FBAdUtil();
        }
        return instance;
    }
}
