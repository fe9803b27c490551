package com.midanix.util;

/**
 * Told once a native ad has been cached (AdsSDK.refreshAdsCallBack).
 */
public interface AdsCallBack {
    /**
     * NativeAdManager stores the ad before this runs, so isNativeAdCache is already true.
     */
    void onNativeAdsCache();
}
