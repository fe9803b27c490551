/*
 * Stores one ad unit id per ad type behind getters. The constructor keeps only the listener, so
 * the ids stay null and the preload flag false until startLoadingId sets them.
 */
package com.midanix;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The ad unit ids. This app has no ad-id service, so its ids are Google's public test units; they
 * are in place once startLoadingId has run, and OnAdsLoad follows on the main looper.
 */
public class AdsId {

    private static final String TEST_ID_BANNER = "ca-app-pub-3940256099942544/9214589741";
    private static final String TEST_ID_INTERSTITIAL = "ca-app-pub-3940256099942544/1033173712";
    private static final String TEST_ID_NATIVE_ADVANCED = "ca-app-pub-3940256099942544/2247696110";
    private static final String TEST_ID_APP_OPEN = "ca-app-pub-3940256099942544/9257395921";

    /**
     * The listener given to the constructor is the one that startLoadingId notifies.
     */
    private final OnAdsLoadListener listener;
    private boolean adsPreLoad;
    private String bannerAdId;
    private String interstitialId;
    private String nativeId;
    private String appOpenId;

    public interface OnAdsLoadListener {
        void OnAdsLoad();
    }

    public AdsId(Context context, OnAdsLoadListener listener, String packageName) {
        this.listener = listener;
    }

    public void startLoadingId() {
        bannerAdId = TEST_ID_BANNER;
        interstitialId = TEST_ID_INTERSTITIAL;
        nativeId = TEST_ID_NATIVE_ADVANCED;
        appOpenId = TEST_ID_APP_OPEN;
        // The flag is set before the post, so a listener that checks isAdsPreLoad sees true.
        adsPreLoad = true;
        // Because the call is posted rather than made directly, OnAdsLoad runs on the main thread
        // after startLoadingId returns, even when startLoadingId itself ran on the main thread.
        new Handler(Looper.getMainLooper()).post(listener::OnAdsLoad);
    }

    public boolean isAdsPreLoad() {
        return adsPreLoad;
    }

    public String getBannerAdId() {
        return bannerAdId;
    }

    public String getInterstitialId() {
        return interstitialId;
    }

    public String getNativeId() {
        return nativeId;
    }

    public String getAppOpenId() {
        return appOpenId;
    }

    /**
     * The test-id getters return the constants whether or not startLoadingId has run.
     */
    public String getTEST_ID_BANNER() {
        return TEST_ID_BANNER;
    }

    public String getTEST_ID_INTERSTITIAL() {
        return TEST_ID_INTERSTITIAL;
    }

    public String getTEST_ID_NATIVE_ADVANCED() {
        return TEST_ID_NATIVE_ADVANCED;
    }

    public String getTEST_ID_APP_OPEN() {
        return TEST_ID_APP_OPEN;
    }
}
