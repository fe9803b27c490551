/*
 * Generic database result callback with success, failure and retry paths, all of which
 * implementers must supply.
 */
package com.landelio.listeners.database;

import com.helper.callback.NetworkListener;

public interface MCQDbCallback <T> {

    void onSuccess(T t);

    void onFailure(Exception exception);

    void onRetry(NetworkListener.Retry callback);
}
