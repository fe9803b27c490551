/*
 * Callback for list loads: success delivers an ArrayList of items and failure an exception, while
 * retry is optional because it has an empty default.
 */
package com.landelio.listeners;

import com.helper.callback.NetworkListener;

import java.util.ArrayList;

public interface MCQNetworkListListener <T> {

    void onSuccess(ArrayList<T> networkListPojos);

    void onDataRefresh(boolean isRetried);

    void onFailure(Exception exception);

    default void onRetry(NetworkListener.Retry callback) {
    }
}
