package com.landelio.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.config.config.ConfigManager;
import com.helper.callback.NetworkListener;
import com.landelio.MCQSdk;
import com.landelio.listeners.MCQCallback;
import com.landelio.listeners.MCQInstruction;
import com.landelio.listeners.MCQTest;
import com.landelio.util.database.MCQDbUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The module's server calls, through the config's hosts: a category's mock tests and the questions
 * of a mock test or of a query, each stored in MCQDbUtil before the caller hears of it.
 */
public class MCQNetworkUtil {

    private static MCQNetworkUtil instance;
    /**
     * This is always the application context, so the singleton never keeps an activity alive.
     */
    private final Context context;

    private MCQNetworkUtil(Context context) {
        this.context = context;
    }

    /** The one instance; with a null context, the one made before (null if none). */
    public static synchronized MCQNetworkUtil getInstance(Context context) {
        // A new instance is made only when the application context changes. A null context returns
        // the old instance, or null if none was made.
        if (context != null && (instance == null || instance.context != context.getApplicationContext())) {
            instance = new MCQNetworkUtil(context.getApplicationContext());
        }
        return instance;
    }

    /** Fetches and stores catId's mock tests; the callback gets whether that worked. */
    public void getMockTests(String host, int catId, MCQCallback<Boolean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("cat_id", String.valueOf(catId));
        // MockTest stores the answer before calling back, so the callback can read the new rows
        // from the database.
        MCQSdk.getInstance().getConfigManager().getData(0, host, "get-mcq-mock-tests", params, new MockTest(catId, callback));
    }

    /** Downloads and stores the mock test's questions, then calls onTestDownloaded(true). */
    public void downloadNormalMockTest(int mockTestId, int catId, int subCatId, Context activity, String host, String subCatIdStr,
                                       MCQInstruction.Presenter callback) {
        // Only cat_id and mock_test_id reach the server. done is always true here, because
        // DownloadNormalMcqQue calls onDownloadComplete only with true.
        Map<String, String> params = new HashMap<>();
        params.put("cat_id", String.valueOf(catId));
        params.put("mock_test_id", String.valueOf(mockTestId));
        downloadQuestions(host, params, new MCQCallback.DownloadListener<Boolean>() {
            @Override
            public void onDownloadComplete(Boolean done) {
                callback.onTestDownloaded(done);
            }

            @Override
            public void onError(Exception exception) {
                callback.onTestDownloadError(exception);
            }

            @Override
            public void onRetry(NetworkListener.Retry retry) {
                callback.onRetry(retry);
            }
        });
    }

    /** Downloads and stores the questions of grandCatId that the query selects, then openMCQ(true, query). */
    public void downloadQuestions(String host, int grandCatId, String query, MCQTest.DownloadWithQuery callback) {
        Map<String, String> params = new HashMap<>();
        params.put("cat_id", String.valueOf(grandCatId));
        params.put("query", query);
        // An error also ends in openMCQ, with false, so the caller handles both outcomes in one
        // place.
        downloadQuestions(host, params, new MCQCallback.DownloadListener<Boolean>() {
            @Override
            public void onDownloadComplete(Boolean done) {
                callback.openMCQ(done, query);
            }

            @Override
            public void onError(Exception exception) {
                callback.openMCQ(false, query);
            }

            @Override
            public void onRetry(NetworkListener.Retry retry) {
                callback.onRetry(retry);
            }
        });
    }

    private void downloadQuestions(String host, Map<String, String> params, MCQCallback.DownloadListener<Boolean> listener) {
        // Both downloads use this one endpoint, and the params decide which questions come back.
        MCQSdk.getInstance().getConfigManager().getData(0, host, "get-mcq-questions", params, new DownloadNormalMcqQue(listener));
    }

    /** Stores the downloaded questions, then tells the listener; an answer with no questions is an error. */
    public class DownloadNormalMcqQue implements ConfigManager.OnNetworkCall {
        private final MCQCallback.DownloadListener<Boolean> listener;

        DownloadNormalMcqQue(MCQCallback.DownloadListener<Boolean> listener) {
            this.listener = listener;
        }

        @Override
        public void onComplete(boolean status, String data) {
            // The questions are stored before the listener hears. A failed call or an empty data
            // array goes to onError with the raw answer as the message.
            if (status && MCQDbUtil.getInstance(context).insertQuestions(data) > 0) {
                listener.onDownloadComplete(true);
            } else {
                listener.onError(new Exception(data));
            }
        }

        @Override
        public void onRetry(@NonNull NetworkListener.Retry retry, @Nullable Throwable throwable) {
            // The same Retry goes to the retry hook and then to the listener.
            DownloadNormalMcqQueRetry.retry(this, retry);
            listener.onRetry(retry);
        }
    }

    /** Stores a category's mock tests, then tells the callback. */
    public class MockTest implements ConfigManager.OnNetworkCall {
        private final int catId;
        private final MCQCallback<Boolean> callback;

        MockTest(int catId, MCQCallback<Boolean> callback) {
            this.catId = catId;
            this.callback = callback;
        }

        @Override
        public void onComplete(boolean status, String data) {
            if (status) {
                // The tests are stored before the callback, so showTests reads the new rows.
                MCQDbUtil.getInstance(context).insertMockTests(catId, data);
            }
            // The callback runs on failure too, with false.
            callback.onCallback(status);
        }

        @Override
        public void onRetry(@NonNull NetworkListener.Retry retry, @Nullable Throwable throwable) {
            // The callback is not told of a retry; it hears only from onComplete.
            MockTestRetry.retry(this, retry);
        }
    }

    /*
     * The server calls for ranks and results are not part of this app: these name the callbacks that
     * the tree's retry hooks (RankCallbackRetry, ResultCallbackRetry, ResultSyncCallbackRetry) take.
     */
    public static class RankCallback {
    }

    public static class ResultCallback {
    }

    public static class ResultSyncCallback {
    }
}
