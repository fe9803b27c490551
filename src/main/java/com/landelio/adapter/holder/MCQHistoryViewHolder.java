/*
 * Binds one MCQ test history entry to a list row on top of BaseHistoryViewHolder. Tapping a row
 * rebuilds the test from the entry's JSON and opens it through MCQSdk. Tapping delete runs
 * TaskDeleteHistory. In both cases the update listener is notified when one exists. The unique-ids
 * flag, set through the fluent setter, is passed to the delete task and hides the status label
 * when a row is updated. The statistics setting is read once in each constructor.
 */
package com.landelio.adapter.holder;

import android.text.TextUtils;
import android.view.View;

import com.config.config.ConfigManager;
import com.google.gson.reflect.TypeToken;
import com.helper.callback.Response;
import com.helper.model.HistoryModelResponse;
import com.helper.model.base.BaseHistoryViewHolder;
import com.landelio.MCQSdk;
import com.landelio.R;
import com.landelio.bean.MCQTestProperty;
import com.landelio.listeners.MCQCallback;
import com.landelio.tasks.TaskDeleteHistory;
import com.landelio.util.database.MCQDbUtil;

public class MCQHistoryViewHolder extends BaseHistoryViewHolder {

    /**
     * Public and also settable through setUniqueMcqIdsInList. A change only shows on a row after
     * its next onUpdateUi.
     */
    public boolean isUniqueMcqIdsInList = false;
    private final boolean isEnableViewCount;

    // Using Click listener
    public MCQHistoryViewHolder(View itemView, Response.OnListClickListener<HistoryModelResponse> onClickOverrideListener) {
        super(itemView, onClickOverrideListener);
        this.onClickOverrideListener = onClickOverrideListener;
        isEnableViewCount = ConfigManager.getInstance().isEnableStatistics();
    }

    // Using update listener
    public MCQHistoryViewHolder(View itemView, Response.OnListUpdateListener<HistoryModelResponse> onUpdateUiListener) {
        super(itemView, onUpdateUiListener);
        this.onUpdateUiListener = onUpdateUiListener;
        // The delete icon appears only when there is a listener to report the removal to. Without
        // one, a deleted row would stay on screen.
        ivDelete.setVisibility(onUpdateUiListener == null ? View.GONE : View.VISIBLE);
        isEnableViewCount = ConfigManager.getInstance().isEnableStatistics();
    }

    public MCQHistoryViewHolder setUniqueMcqIdsInList(boolean isUniqueIds) {
        this.isUniqueMcqIdsInList = isUniqueIds;
        return this;
    }

    @Override
    public void initViews(View itemView) {

    }

    @Override
    public boolean isEnableViewCount() {
        return isEnableViewCount;
    }

    @Override
    public void onDeleteClicked(final View view, final int position, final HistoryModelResponse item) {
        // The task receives mItem, the bound entry. The callback reports the item argument at the
        // given position.
        new TaskDeleteHistory(
                view.getContext(),
                mItem,
                isUniqueMcqIdsInList,
                new MCQCallback<Boolean>() {
                    @Override
                    public void onCallback(Boolean modelObject) {
                        // The Boolean result is ignored. Whenever the task calls back, the row is
                        // reported as removed, if a listener exists.
                        if (onUpdateUiListener != null) {
                            onUpdateUiListener.onRemovedListItem(view, position, item);
                        }
                    }
                }).execute();
    }

    @Override
    public void onItemClicked(View view, int position, HistoryModelResponse item) {
        // The anonymous TypeToken subclass keeps the generic type so the stored JSON parses into
        // an MCQTestProperty.
        MCQTestProperty mockData = mItem.getJsonModel(new TypeToken<MCQTestProperty>() {
        });
        // A submitted test opens in solution mode
        if (mItem.getItemType() == MCQDbUtil.HISTORY_SUBMITTED) {
            mockData.setSolution(true);
        }
        MCQSdk.getInstance().openMockTest(view.getContext(), mockData);
        if (onUpdateUiListener != null)
            onUpdateUiListener.onUpdateListItem(view, position, item);
    }

    @Override
    public void onUpdateUi(HistoryModelResponse historyModelResponse) {
        // Status text shows only when ids are not deduplicated and the state is non-empty. For
        // example, with the flag true, a row whose state reads "Submitted" still hides it.
        if (!isUniqueMcqIdsInList && !TextUtils.isEmpty(historyModelResponse.getItemState())) {
            tvStatus.setText(historyModelResponse.getItemState());
            tvStatus.setVisibility(View.VISIBLE);
        } else {
            tvStatus.setVisibility(View.GONE);
        }
    }

    public void setData(HistoryModelResponse mItem) {
        // Passes the fixed label "MCQ" and an attempts line built from the formatted view count.
        super.setData(mItem, "MCQ", itemView.getContext().getString(R.string.mcq_attempts, mItem.getViewCountFormatted()));
    }

    public static int getLayout() {
        return R.layout.mcq_item_history;
    }
}
