package com.helper.callback;

import android.view.View;

/**
 * Stand-in for the helper library (com.helper): the callback types its callers implement.
 * Written from this app's calls.
 */
public interface Response {

    interface Callback<T> {
        void onSuccess(T response);

        void onFailure(Exception e);

        default void onRetry(NetworkListener.Retry retry) {
        }
    }

    interface Status<T> {
        void onSuccess(T response);
    }

    /**
     * Only passed along in this app.
     */
    interface Progress {
    }

    interface OnClickListener<T> {
        void onItemClicked(View view, T item);
    }

    /**
     * Marks a history row holder whose row taps are handled by the holder itself.
     */
    interface OnListClickListener<T> {
    }

    interface OnListUpdateListener<T> {
        void onUpdateListItem(View view, int position, T item);

        void onRemovedListItem(View view, int position, T item);
    }
}
