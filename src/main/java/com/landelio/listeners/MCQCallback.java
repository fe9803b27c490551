/*
 * Groups the callback contracts used by the MCQ screens and loaders: a generic single-value
 * callback plus nested listeners for statistics updates, item clicks, load-more, downloads and
 * their retries. None of them has a default method, so every implementer supplies each method.
 */
package com.landelio.listeners;

import android.view.View;

import com.config.statistics.model.StatsLevelsModel;
import com.helper.callback.NetworkListener;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.bean.MCQResultDataBean;
import com.landelio.stats.MCQStatsModel;

import java.util.List;

public interface MCQCallback <T> {

    void onCallback(T data);

    interface Statistics{

        void onStatsUpdate(StatsLevelsModel<MCQStatsModel> data, String subCatStats);
    }

    interface OnClick {
        void onCustomItemClick(int position, int second);
    }

    /**
     * Download listener with separate paths for a failure, for delivering the loaded tests
     * together with their result data, for opening the test, and for handing back a retry
     * callback.
     */
    interface OnDownload {

        void onError(Exception exception);

        void onDownload(List<MCQBaseMockTestBean> data, MCQResultDataBean mcqResultDataBean);

        void openMCQ(boolean isError, String noInternet);

        void onRetry(NetworkListener.Retry callback);
    }

    /**
     * Reports a completion flag, a string payload and a status code in a single call.
     */
    interface OnMcqDownload {

        void onResult(boolean complete, String data, int status);

        void onRetry(NetworkListener.Retry callback);
    }

    interface OnCustomClick {
        void onCustomItemClick(int position);
    }

    interface OnLoadMore {
        void onCustomLoadMore();
    }

    interface OnItemClickListener <T> {
        void onItemClicked(View view, T position);

        void onSolutionClicked(View view, T position);

        void onRetakeClicked(View view, T position);
    }

    interface DownloadListener <T> {
        void onDownloadComplete(T result);

        void onError(Exception exception);

        void onRetry(NetworkListener.Retry callback);
    }

    interface StatsListener {

        void onStatsUpdated();
    }
}
