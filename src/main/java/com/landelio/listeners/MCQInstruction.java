/*
 * Pairs the instruction screen's view, which adds nothing to the base view, with presenter
 * callbacks for test download success, failure and retry.
 */
package com.landelio.listeners;

import com.helper.callback.NetworkListener;

public interface MCQInstruction {
    interface View extends BaseListener.View{

    }

    interface Presenter {

        void onTestDownloaded(boolean isSuccess);

        void onTestDownloadError(Exception exception);

        void onRetry(NetworkListener.Retry callback);
    }
}
