/*
 * Reports whether the device is online through BaseUtil.isConnected.
 */
package letest.ncertbooks.utils;

import android.content.Context;

import com.helper.util.BaseUtil;

/**
 * Whether the device is online.
 */
public class AppNetworkStatus {

    private final Context context;

    private AppNetworkStatus(Context context) {
        // Holds the application context rather than the caller's, so a kept instance does not pin
        // an Activity.
        this.context = context.getApplicationContext();
    }

    public static AppNetworkStatus getInstance(Context context) {
        return new AppNetworkStatus(context);
    }

    public boolean isOnline() {
        return BaseUtil.isConnected(context);
    }
}
