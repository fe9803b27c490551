package com.midanix.nativead;

import android.app.Activity;
import android.view.View;

import com.midanix.NativeUnifiedAdsViewHolder;

/**
 * Puts the cached native ad into a holder's ad view; the small form leaves out the media view.
 * Without a cached ad the holder's row stays empty and hidden.
 */
public class NativeAdsUIUtil {

    public static void bindUnifiedNativeAd(Activity activity, NativeUnifiedAdsViewHolder holder, boolean isSmallNative) {
        NativeAdManager manager = NativeAdManager.getInstance();
        // With no ad view, no manager or nothing cached, the row is hidden and isNativeLoaded is
        // left as it is.
        if (holder.unifiedNativeAdView == null || manager == null || !manager.isNativeAdCache()) {
            holder.parent.setVisibility(View.GONE);
            return;
        }
        // Layouts without a view tagged "ad_media" skip this step.
        View media = holder.parent.findViewWithTag("ad_media");
        if (media != null) {
            media.setVisibility(isSmallNative ? View.GONE : View.VISIBLE);
        }
        // Every holder gets the same cached NativeAd.
        holder.unifiedNativeAdView.setNativeAd(manager.getNativeAd());
        holder.parent.setVisibility(View.VISIBLE);
        holder.isNativeLoaded = true;
    }
}
