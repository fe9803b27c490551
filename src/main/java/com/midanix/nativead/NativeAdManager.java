package com.midanix.nativead;

import android.content.Context;

import com.google.android.gms.ads.AdLoader;
import com.midanix.AdsSDK;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Loads one native ad for the app's lists and pages and keeps it; once it is cached, every
 * AdsCallBack registered with the AdsSDK is told.
 */
public class NativeAdManager {

    private static NativeAdManager instance;
    private NativeAd nativeAd;

    private NativeAdManager(Context context, String adUnitId) {
        // The load finishes after the constructor returns, so isNativeAdCache stays false until
        // this callback runs.
        new AdLoader.Builder(context, adUnitId).forNativeAd(ad -> {
            // Stored before the callbacks are told, so they find the ad cached.
            nativeAd = ad;
            if (AdsSDK.getInstance() != null) {
                AdsSDK.getInstance().refreshAdsCallBack();
            }
        }).build().loadAd(AdsSDK.getAdRequest());
    }

    public static NativeAdManager init(Context context, String adUnitId) {
        // Each call replaces the instance and starts a new load; the previous instance keeps its
        // own ad.
        instance = new NativeAdManager(context, adUnitId);
        return instance;
    }

    /**
     * Null until init has been called.
     */
    public static NativeAdManager getInstance() {
        return instance;
    }

    public boolean isNativeAdCache() {
        return nativeAd != null;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }
}
