package com.helper.callback;

/**
 * Stand-in for the helper library (com.helper): network retry and connectivity listeners.
 * Written from this app's calls.
 */
public interface NetworkListener {

    /**
     * Runs the failed request again.
     */
    interface Retry {
        void retry();
    }

    interface NetworkState {
        void onNetworkStateChanged(boolean isConfigLoaded, boolean isConnected);
    }
}
