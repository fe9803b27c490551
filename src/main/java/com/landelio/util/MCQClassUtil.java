package com.landelio.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.landelio.MCQSdk;
import com.landelio.activity.MCQHistoryActivity;

/**
 * Openers of the module's screens for the app.
 */
public class MCQClassUtil {

    /** The user's finished tests; without a user id, once the app's login succeeds. */
    public static void openPerformanceActivity(Activity activity, String userId) {
        // Both paths open the screen through this one Runnable.
        Runnable open = () -> activity.startActivity(new Intent(activity, MCQHistoryActivity.class));
        // With no login callback set, the screen opens even without a user id. A failed login
        // opens nothing.
        if (TextUtils.isEmpty(userId) && MCQSdk.getInstance().getLoginCallback() != null) {
            MCQSdk.getInstance().getLoginCallback().openLoginWindow(activity, status -> {
                if (status) {
                    open.run();
                }
            });
        } else {
            open.run();
        }
    }
}
