/*
 * Holds a static retry hook that takes a result sync callback and a retry callback; the class is
 * final.
 */
package com.landelio.network;

import com.helper.callback.NetworkListener;

public final class ResultSyncCallbackRetry {

    // Retry hook; intentionally does nothing.
    public static void retry (final MCQNetworkUtil.ResultSyncCallback resultSyncCallback, final NetworkListener.Retry retryCallback) {
    }
}
