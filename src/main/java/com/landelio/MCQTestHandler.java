package com.landelio;

import android.content.Context;

import com.landelio.bean.MCQCategoryBean;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.listeners.MCQNetworkListListener;
import com.landelio.util.database.MCQDbUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Lists an MCQ category's sub-categories.
 */
public class MCQTestHandler {

    private final Context context;

    public MCQTestHandler(Context context) {
        // Application context: the callback can come after the calling activity is gone, and the
        // activity must not be kept alive by it.
        this.context = context.getApplicationContext();
    }

    /**
     * Fetches catId's sub-categories from host, stores them, and gives back those the query
     * ("cat_id=<catId>") selects. property, imageResId and extra are the caller's settings of the
     * list; the fetch needs none of them.
     */
    public void fetchMockCategoryList(MCQCategoryProperty property, int catId, int imageResId, String query, String host,
                                      String extra, MCQNetworkListListener<MCQCategoryBean> listener) {
        Map<String, String> params = new HashMap<>();
        // catId goes out as the parent of the wanted categories.
        params.put("parent_id", String.valueOf(catId));
        MCQSdk.getInstance().getConfigManager().getData(0, host, "get-mcq-sub-categories", params, (status, data) -> {
            // On success data is the server's answer. On failure it becomes the exception message.
            if (status) {
                MCQDbUtil.getInstance(context).insertCategories(catId, data);
                // The query, not catId, selects what is returned, so it must match the rows just
                // stored.
                listener.onSuccess(MCQDbUtil.getInstance(context).getCategories(query));
            } else {
                listener.onFailure(new Exception(data));
            }
        });
    }
}
