/*
 * Bridges a ConfigManager network-call completion to NetworkUtil's id-based daily-updates handler.
 * The context and response callback are fixed at construction and handed on with each result.
 */
package letest.ncertbooks.utils;

import android.content.Context;

import com.config.config.ConfigManager;

public final class ContextRetryResponseListener implements ConfigManager.OnNetworkCall {
    public final Context context;
    public final NetworkUtil.OnCustomResponse customResponse;

    public ContextRetryResponseListener(Context context, NetworkUtil.OnCustomResponse customResponse) {
        this.context = context;
        this.customResponse = customResponse;
    }

    @Override
    public final void onComplete(boolean success, String message) {
        // The success flag and message go through exactly as received, together with the stored
        // context and callback.
        NetworkUtil.onDailyUpdatesIdResponse(context, customResponse, success, message);
    }
}
