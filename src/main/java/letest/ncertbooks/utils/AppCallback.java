/*
 * Callback interfaces: one reports a sub-category load's list, a server refresh and a failure; the
 * other signals that stats changed.
 */
package letest.ncertbooks.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.helper.callback.NetworkListener;

import java.util.ArrayList;

import letest.ncertbooks.model.ClassModel;

/**
 * The app's callback types.
 */
public interface AppCallback {

    interface SubCatCallback {
        void onSuccess(ArrayList<ClassModel> list, @Nullable ClassModel superTab);

        void onDataRefreshFromServer(boolean updated);

        void onFailure(@NonNull Exception ex);

        /**
         * Hands this callback and the retry to SubCatCallbackHelper, so implementers need not
         * override it.
         */
        default void onRetry(NetworkListener.Retry retry) {
            SubCatCallbackHelper.handleRetry(this, retry);
        }
    }

    interface StatsListener {
        void onStatsUpdated();
    }
}
