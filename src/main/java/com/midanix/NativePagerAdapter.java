/*
 * Pages a list through a ViewPager. Pages whose model id equals AdsSDK.NATIVE_ADS_MODEL_ID get a
 * native ad view, and every other page is built by the subclass. One native ad layout is inflated
 * once in the constructor and held in a single view holder, so every ad page reuses the same view.
 * instantiateItem detaches that view from any earlier parent before adding it to the new page.
 */
package com.midanix;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.midanix.nativead.NativeAdsUIUtil;
import com.helper.model.base.BaseHelperAdModelClass;

import java.util.List;

public abstract class NativePagerAdapter extends PagerAdapter {
    private final Activity activity;
    private final List<?> list;
    /**
     * Shared by all ad pages; it stays null when AdsSDK had no instance at construction.
     */
    NativeUnifiedAdsViewHolder adsViewHolder;
    private final int layoutInstall;

    public NativePagerAdapter(List<?> list,int layoutInstall,Activity activity) {
        super();
        this.list = list;
        this.layoutInstall = layoutInstall;
        this.activity = activity;
        if (AdsSDK.getInstance() != null) {
            initAdsView(activity);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return null == list ? 0 : list.size();
    }

    public void initAdsView(Activity activity) {
        RelativeLayout parent = new RelativeLayout(activity);
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        // Inflated without a parent, then wrapped in a RelativeLayout because the view holder
        // casts its root to RelativeLayout.
        View convertView = layoutInflater.inflate(layoutInstall, null, false);
        parent.removeAllViews();
        parent.addView(convertView);
        adsViewHolder = new NativeUnifiedAdsViewHolder(parent);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Assumes each list element is a BaseHelperAdModelClass; a null item is treated as an ad
        // page.
        BaseHelperAdModelClass item = (BaseHelperAdModelClass) list.get(position);
        View itemView = null;
        try {
            if (item != null && item.getModelId() != AdsSDK.NATIVE_ADS_MODEL_ID) {
                itemView = customInstantiateItem(container, position);
            } else {
                try {
                    if (AdsSDK.getInstance() != null) {
                        NativeAdsUIUtil.bindUnifiedNativeAd(activity,adsViewHolder,false);
                        // The same parent view is returned for every ad page.
                        itemView = adsViewHolder.parent;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (itemView != null) {
                try {
                    // A view that still has a ViewGroup parent cannot be added again, so the
                    // shared ad view is first removed from its earlier page.
                    if (itemView.getParent() != null)
                        if (itemView.getParent() instanceof ViewGroup) {
                            ((ViewGroup) itemView.getParent()).removeView(itemView);
                        }

                } catch (Exception noEx) {
                    noEx.printStackTrace();
                }
                container.addView(itemView);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Returns null when the ad page could not be built or an exception was caught;
        // isViewFromObject matches pages by view identity.
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    protected abstract View customInstantiateItem(ViewGroup container, int position);

}
