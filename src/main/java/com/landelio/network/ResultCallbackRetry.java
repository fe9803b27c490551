/*
 * Holds a static retry hook that takes a result callback and a retry callback; the class is final.
 */
package com.landelio.network;

import com.helper.callback.NetworkListener;

public final class ResultCallbackRetry {

    // Retry hook; intentionally does nothing.
    public static void retry (final MCQNetworkUtil.ResultCallback resultCallback, final NetworkListener.Retry retryCallback) {
    }
}
