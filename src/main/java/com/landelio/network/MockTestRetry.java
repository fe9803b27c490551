/*
 * Holds a static retry hook that takes a mock test download and a retry callback.
 */
package com.landelio.network;

import com.helper.callback.NetworkListener;

public final class MockTestRetry {

    // Retry hook; intentionally does nothing.
    public static void retry (final MCQNetworkUtil.MockTest mockTest, final NetworkListener.Retry callback) {
    }

}
