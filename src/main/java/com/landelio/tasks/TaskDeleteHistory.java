package com.landelio.tasks;

import android.content.Context;

import com.helper.model.HistoryModelResponse;
import com.helper.task.TaskRunner;
import com.landelio.listeners.MCQCallback;
import com.landelio.util.database.MCQDbUtil;

/**
 * Deletes a history row off the main thread (every row of its test when the list shows one row per
 * test), then calls back on the main thread with whether any row went.
 */
public class TaskDeleteHistory {

    private final MCQDbUtil db;
    private final HistoryModelResponse item;
    private final boolean isUniqueMcqIds;
    private final MCQCallback<Boolean> callback;

    public TaskDeleteHistory(Context context, HistoryModelResponse item, boolean isUniqueMcqIds, MCQCallback<Boolean> callback) {
        // The database instance is taken at construction, not when the task runs.
        this.db = MCQDbUtil.getInstance(context);
        this.item = item;
        this.isUniqueMcqIds = isUniqueMcqIds;
        this.callback = callback;
    }

    public void execute() {
        // isUniqueMcqIds chooses between deleting every row of the test id and deleting only the
        // row with this view count.
        TaskRunner.getInstance().executeAsync(() -> db.deleteHistory(item, isUniqueMcqIds), callback::onCallback);
    }
}
