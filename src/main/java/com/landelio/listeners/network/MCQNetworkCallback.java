/*
 * Generic network result callback with the same success, failure and retry methods as the database
 * callback.
 */
package com.landelio.listeners.network;

import com.helper.callback.NetworkListener;

public interface MCQNetworkCallback <T> {

    void onSuccess(T t);

    void onFailure(Exception exception);

    void onRetry(NetworkListener.Retry callback);
}
