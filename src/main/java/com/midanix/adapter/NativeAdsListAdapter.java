/*
 * RecyclerView adapter that mixes native ad rows into a list. Rows whose model id equals
 * AdsSDK.NATIVE_ADS_MODEL_ID get an ad holder built from layoutInstall, and the subclass creates
 * and binds all other rows through the abstract methods. Ad binding is posted 100 ms later through
 * NativeAdsUIUtil. The adapter registers itself with AdsSDK under its class name; when
 * onNativeAdsCache is called, it refreshes if no ad had bound and then unregisters. Load-more is
 * triggered by binding the last row and, through isLoadMoreData, by an optional footer view whose
 * visibility blocks repeat requests.
 */
package com.midanix.adapter;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.midanix.AdsSDK;
import com.midanix.NativeUnifiedAdsViewHolder;
import com.midanix.OnCustomLoadMore;
import com.midanix.nativead.NativeAdsUIUtil;
import com.midanix.util.AdsCallBack;
import com.helper.model.base.BaseHelperAdModelClass;

import java.util.List;

public abstract class NativeAdsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AdsCallBack {
    public static final int ITEM_NORMAL = 0;
    /**
     * Using -1 keeps ad rows apart from ITEM_NORMAL, and from subclass view types as long as those
     * are non-negative.
     */
    public static final int ITEM_NATIVE_AD = -1;
    private final List<?> list;
    private final OnCustomLoadMore onLoadMore;
    private final int layoutInstall;
    private final boolean isSmallNative;
    private final Activity activity;
    private View llLoadMore;
    /**
     * Records whether the last bound ad holder reported a loaded ad; onNativeAdsCache refreshes
     * only when it is false.
     */
    private boolean isNativeLoaded = false;
    String classTitle = NativeAdsListAdapter.class.getSimpleName();
    /**
     * Cleared by stopLoadMore; while it is false, isLoadMoreData returns false.
     */
    public boolean isLoadMore = true;

    public NativeAdsListAdapter(Activity activity, List<?> list, int layoutInstall, OnCustomLoadMore onLoadMore) {
        // Defaults isSmallNative to true.
        this(activity, list, layoutInstall, true, onLoadMore);
    }

    public NativeAdsListAdapter(Activity activity, List<?> list, int layoutInstall, boolean isSmallNative, OnCustomLoadMore onLoadMore) {
        super();
        this.list = list;
        this.layoutInstall = layoutInstall;
        this.onLoadMore = onLoadMore;
        this.isSmallNative = isSmallNative;
        this.activity = activity;
        if (AdsSDK.getInstance() != null) {
            AdsSDK.getInstance().setAdsCallBack(classTitle, this);
        }
    }


    @Override
    public int getItemCount() {
        return null == list ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = ITEM_NORMAL;
        // Positions outside the list, elements of other types and null items all fall back to
        // ITEM_NORMAL.
        if (list != null && list.size() > position) {
            if (list.get(position) instanceof BaseHelperAdModelClass) {
                BaseHelperAdModelClass item = (BaseHelperAdModelClass) list.get(position);
                if (item != null && item.getModelId() == AdsSDK.NATIVE_ADS_MODEL_ID) {
                    viewType = ITEM_NATIVE_AD;
                }
            }
        }
        return viewType;
    }

    private boolean isLoadMoreUiVisible() {
        return llLoadMore != null && llLoadMore.getVisibility() == View.VISIBLE;
    }

    public void setLoadMoreView(View llLoadMore) {
        this.llLoadMore = llLoadMore;
    }

    public boolean isLoadMoreData(int position) {
        // Uses 9 as the minimum list size before load-more can trigger.
        return isLoadMoreData(position, 9);
    }

    public boolean isLoadMoreData(int position, int miniRecord) {
        // Triggers only with a listener, while load-more is enabled, when the footer is not
        // already showing and when the position is not 0. Example: with miniRecord 9, a list of 8
        // returns false, and a list of 9 shows the footer and returns true.
        if (onLoadMore != null && isLoadMore && !isLoadMoreUiVisible() && position != 0) {
            if (list.size() < miniRecord) {
                return false;
            } else {
                onShowLoadMoreUi();
                return true;
            }
        }
        return false;
    }

    public void onHideLoadMoreUi() {
        if (onLoadMore != null && llLoadMore != null) {
            llLoadMore.setVisibility(View.GONE);
        }
    }

    private void onShowLoadMoreUi() {
        if (onLoadMore != null && llLoadMore != null) {
            llLoadMore.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType != ITEM_NATIVE_AD) {
            holder = onAbstractCreateViewHolder(parent, viewType);
        } else {
            ViewGroup rlLayout = new RelativeLayout(parent.getContext());
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            // Inflated against the RecyclerView for layout params but not attached, then placed
            // inside a RelativeLayout root as NativeUnifiedAdsViewHolder requires.
            View convertView = layoutInflater.inflate(layoutInstall, parent, false);
            rlLayout.removeAllViews();
            rlLayout.addView(convertView);

            holder = new NativeUnifiedAdsViewHolder(rlLayout);

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof NativeUnifiedAdsViewHolder) {
            final NativeUnifiedAdsViewHolder nativeUnifiedAdsViewHolder = (NativeUnifiedAdsViewHolder) holder;
            // A Handler built with no argument posts to the current thread's Looper, so binding
            // runs 100 ms later on that thread.
            new Handler().postDelayed(() -> {
                NativeAdsUIUtil.bindUnifiedNativeAd(activity,nativeUnifiedAdsViewHolder,isSmallNative);
                isNativeLoaded = nativeUnifiedAdsViewHolder.isNativeLoaded;
            }, 100);
        } else {
            onAbstractBindViewHolder(holder, position);
        }
        // Binding the last row asks the listener for more data, without the footer checks used in
        // isLoadMoreData.
        if (onLoadMore != null && position == list.size() - 1) {
            onLoadMore.onLoadMore();
        }
    }

    protected abstract RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType);

    protected abstract void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, final int position);

    @Override
    public void onNativeAdsCache() {
        Log.e(classTitle, "onNativeAdsCache");
        // Refreshes all rows only when no ad had bound yet, so ad rows are bound again.
        if (!isNativeLoaded) {
            notifyDataSetChanged();
        }
        // Unregisters after the first notification, so later cache events do not reach this
        // adapter.
        AdsSDK.getInstance().removeAdsCallBack(classTitle);
    }

    public void stopLoadMore() {
        if (onLoadMore != null) {
            // Disables later load-more checks and hides the footer.
            isLoadMore = false;
            onHideLoadMoreUi();
        }
    }
}
