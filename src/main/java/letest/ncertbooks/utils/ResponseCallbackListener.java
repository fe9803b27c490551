/*
 * Bridges a ConfigManager network-call completion to NetworkUtil's boards handler, keeping the
 * Response.Callback given at construction.
 */
package letest.ncertbooks.utils;

import com.config.config.ConfigManager;
import com.helper.callback.Response;

public final class ResponseCallbackListener implements ConfigManager.OnNetworkCall {
    public final Response.Callback callback;

    public ResponseCallbackListener(Response.Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void onComplete(boolean success, String message) {
        // The success flag and message are passed on as received.
        NetworkUtil.onBoardsResponse(callback, success, message);
    }
}
