/*
 * Bridges a ConfigManager network-call completion to NetworkUtil's category daily-updates handler.
 * The context and response callback are fixed at construction and handed on with each result.
 */
package letest.ncertbooks.utils;

import android.content.Context;

import com.config.config.ConfigManager;

public final class ContextCustomResponseListener implements ConfigManager.OnNetworkCall {
    public final Context context;
    public final NetworkUtil.OnCustomResponse customResponse;

    public ContextCustomResponseListener(Context context, NetworkUtil.OnCustomResponse customResponse) {
        this.context = context;
        this.customResponse = customResponse;
    }

    @Override
    public final void onComplete(boolean success, String message) {
        // The success flag and message go through exactly as received, together with the stored
        // context and callback.
        NetworkUtil.onDailyUpdatesByCatResponse(context, customResponse, success, message);
    }
}
