package com.helper.model.base;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.Response;
import com.helper.model.HistoryModelResponse;

/**
 * Stand-in for the helper library (com.helper): a history list row. The row layout names its views
 * {@code tv_title}, {@code tv_type}, {@code tv_attempts}, {@code tv_status} and {@code iv_delete};
 * they are found by name, and a missing one is skipped. Written from this app's calls.
 */
public abstract class BaseHistoryViewHolder extends RecyclerView.ViewHolder {

    protected Response.OnListClickListener<HistoryModelResponse> onClickOverrideListener;
    protected Response.OnListUpdateListener<HistoryModelResponse> onUpdateUiListener;
    protected HistoryModelResponse mItem;
    protected TextView tvStatus;
    protected View ivDelete;
    private TextView tvTitle, tvType, tvAttempts;

    public BaseHistoryViewHolder(View itemView, Response.OnListClickListener<HistoryModelResponse> onClickOverrideListener) {
        super(itemView);
        this.onClickOverrideListener = onClickOverrideListener;
        findViews(itemView);
        initViews(itemView);
    }

    public BaseHistoryViewHolder(View itemView, Response.OnListUpdateListener<HistoryModelResponse> onUpdateUiListener) {
        super(itemView);
        this.onUpdateUiListener = onUpdateUiListener;
        findViews(itemView);
        initViews(itemView);
    }

    private void findViews(View itemView) {
        tvTitle = findByName(itemView, "tv_title");
        tvType = findByName(itemView, "tv_type");
        tvAttempts = findByName(itemView, "tv_attempts");
        tvStatus = findByName(itemView, "tv_status");
        ivDelete = findByName(itemView, "iv_delete");
    }

    private static <T extends View> T findByName(View itemView, String idName) {
        Context context = itemView.getContext();
        int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        return id == 0 ? null : itemView.findViewById(id);
    }

    /**
     * Called from the constructor, after the row views above are found, for a subclass's own views.
     */
    public abstract void initViews(View itemView);

    public abstract boolean isEnableViewCount();

    public abstract void onItemClicked(View view, int position, HistoryModelResponse item);

    public abstract void onDeleteClicked(View view, int position, HistoryModelResponse item);

    public abstract void onUpdateUi(HistoryModelResponse item);

    public void setData(HistoryModelResponse item, String typeLabel, String attemptsText) {
        mItem = item;
        if (tvTitle != null) {
            tvTitle.setText(item.getTitle());
        }
        if (tvType != null) {
            tvType.setText(typeLabel);
        }
        if (tvAttempts != null) {
            tvAttempts.setText(attemptsText);
            tvAttempts.setVisibility(isEnableViewCount() ? View.VISIBLE : View.GONE);
        }
        itemView.setOnClickListener(v -> onItemClicked(v, getAdapterPosition(), mItem));
        if (ivDelete != null) {
            ivDelete.setOnClickListener(v -> onDeleteClicked(v, getAdapterPosition(), mItem));
        }
        onUpdateUi(item);
    }
}
