/*
 * Bridges a ConfigManager network-call completion to NetworkUtil's important-content handler,
 * keeping one response callback per instance.
 */
package letest.ncertbooks.utils;

import com.config.config.ConfigManager;

public final class CustomResponseListener implements ConfigManager.OnNetworkCall {
    public final NetworkUtil.OnCustomResponse customResponse;

    public CustomResponseListener(NetworkUtil.OnCustomResponse customResponse) {
        this.customResponse = customResponse;
    }

    @Override
    public final void onComplete(boolean success, String message) {
        // No context is held here, so the handler receives only the callback, flag and message.
        NetworkUtil.onContentImportantResponse(customResponse, success, message);
    }
}
