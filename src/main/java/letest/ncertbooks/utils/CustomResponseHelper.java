package letest.ncertbooks.utils;

import com.helper.callback.NetworkListener;

/**
 * Default hooks for custom responses; both methods ignore their arguments.
 */
public final class CustomResponseHelper {
    // No action by default
    public static void notifyResult(NetworkUtil.OnCustomResponse customResponse, boolean success, String message, boolean forceRefresh) {
    }

    // Retry is not handled by default
    public static void handleRetry(NetworkUtil.OnCustomResponse customResponse, NetworkListener.Retry retry) {
    }
}
