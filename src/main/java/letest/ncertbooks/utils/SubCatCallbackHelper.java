package letest.ncertbooks.utils;

import com.helper.callback.NetworkListener;

/**
 * Holds the default retry handling for sub-category callbacks.
 */
public final class SubCatCallbackHelper {
    // Retry is not handled by default
    public static void handleRetry(AppCallback.SubCatCallback callback, NetworkListener.Retry retry) {
    }
}
