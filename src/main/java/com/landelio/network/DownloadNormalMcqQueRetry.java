/*
 * Holds a static retry hook for the normal-question download; the class is final and declares no
 * other members.
 */
package com.landelio.network;

import com.helper.callback.NetworkListener;

public final class DownloadNormalMcqQueRetry {

    // Retry hook; intentionally does nothing.
    public static void retry (final MCQNetworkUtil.DownloadNormalMcqQue download, final NetworkListener.Retry retryCallback) {
    }
}
