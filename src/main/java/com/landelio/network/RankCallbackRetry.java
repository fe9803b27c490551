/*
 * Holds a static retry hook that takes a rank callback and a retry callback.
 */
package com.landelio.network;

import com.helper.callback.NetworkListener;

public final class RankCallbackRetry {

    // Retry hook; intentionally does nothing.
    public static void retry (final MCQNetworkUtil.RankCallback callback, final NetworkListener.Retry retryCallback) {
    }
}
