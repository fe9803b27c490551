/*
 * Wraps a RelativeLayout root and finds the native ad view and its parts by tag rather than by id.
 * The media, headline and call-to-action views are registered with the native ad view only when
 * each tag is present. isNativeLoaded is a public flag that NativeAdsListAdapter reads after
 * binding.
 */
package com.midanix;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public class NativeUnifiedAdsViewHolder extends RecyclerView.ViewHolder {
    public boolean isNativeLoaded = false;
    public RelativeLayout parent;
    public NativeAdView unifiedNativeAdView;

    public NativeUnifiedAdsViewHolder(View view) {
        super(view);
        // Throws ClassCastException if the root passed in is not a RelativeLayout.
        parent = (RelativeLayout) view;
        unifiedNativeAdView = view.findViewWithTag("unifiedNativeAdView");
        if (unifiedNativeAdView != null) {
            /*set media view*/
            if (view.findViewWithTag("ad_media") != null) {
                MediaView adMediaView = view.findViewWithTag("ad_media");
                unifiedNativeAdView.setMediaView(adMediaView);
            }
            /*set headline*/
            if (view.findViewWithTag("ad_headline") != null) {
                unifiedNativeAdView.setHeadlineView(view.findViewWithTag("ad_headline"));
            }
            /*set call to action button*/
            if (view.findViewWithTag("ad_call_to_action") != null) {
                unifiedNativeAdView.setCallToActionView(view.findViewWithTag("ad_call_to_action"));
            }
        }
    }

}
