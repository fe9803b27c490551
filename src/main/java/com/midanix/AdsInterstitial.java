/*
 * Loads and shows a single interstitial ad through Google Mobile Ads, holding at most one loaded
 * ad in mInterstitialAd. A constructor given a non-empty id starts a load, and failed loads retry
 * recursively until failCount reaches the SDK's retry limit. A successful load resets the count
 * and attaches the shared fullScreenContentCallback. showInterstitial stores the activity, finish
 * flag and listener, then shows the ad only when ads are enabled in preferences and the metadata
 * allows the event; otherwise it may just finish the activity. Dismissal or a failed show clears
 * the ad, notifies onAdClose, may finish the activity and starts the next load.
 */
package com.midanix;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.midanix.util.AdsPreferences;
import com.midanix.util.AdsTypeMetadataProperty;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdsInterstitial {
    public static final String TAG = "AdsTest";

    private InterstitialAd mInterstitialAd;
    private Context context;
    private String adId;

    private Activity activity;
    /**
     * When true, the stored activity is finished after the ad closes, or at once when no ad is
     * shown.
     */
    private boolean isActivityFinish;
    private OnFullScreenAdsCallback onFullScreenAdsCallback;

    private boolean isInterstitialAdShown;
    /**
     * Consecutive load failures; compared with the SDK retry limit and reset to zero on a
     * successful load.
     */
    private int failCount = 0;

    public AdsInterstitial(Context context, String adId) {
        this.context = context;
        this.adId = adId;
        if (!AdsSDK.isEmptyOrNull(adId)) {
            initFullAds();
        }
    }

    /**
     * Returns true when the ad must not be shown: false when no interstitial metadata exists, true
     * when its status is off, and otherwise true only if the event is not enabled there.
     */
    private boolean getAdsDisableTag(String event) {
        AdsTypeMetadataProperty adsTypeMetadataProperty = getInterstitialProperty();
        if (adsTypeMetadataProperty == null) {
            return false;
        } else if (!adsTypeMetadataProperty.getStatus()) {
            return true;
        } else {
            return !adsTypeMetadataProperty.isAdEnableEvent(event);
        }
    }

    private AdsTypeMetadataProperty getInterstitialProperty() {
        // Walks the metadata chain with a null check at every level, so a partly built metadata
        // tree yields null rather than a NullPointerException.
        if (AdsSDK.getAdsMetadataUtil() != null && AdsSDK.getAdsMetadataUtil().getAdsMetadataProperty() != null && AdsSDK.getAdsMetadataUtil().getAdsMetadataProperty().getAdsTypeProperty() != null && AdsSDK.getAdsMetadataUtil().getAdsMetadataProperty().getAdsTypeProperty().getInterstitialTypeMetadataProperty() != null) {
            return AdsSDK.getAdsMetadataUtil().getAdsMetadataProperty().getAdsTypeProperty().getInterstitialTypeMetadataProperty();
        }
        return null;
    }

    /**
     * One callback instance is attached to every ad loaded by this object, so dismissal and
     * failed-show handling share the same fields.
     */
    FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent();
            Log.e(TAG, "mInterstitialAd : onAdDismissedFullScreenContent");
            // Drops the shown ad so isInterstitialAd() reports false until the reload started
            // below succeeds.
            mInterstitialAd = null;
            isInterstitialAdShown = false;
            if (getOnFullScreenAdsCallback() != null) {
                getOnFullScreenAdsCallback().onAdClose();
            }
            // Finishing here rather than in showInterstitial lets the activity stay visible behind
            // the ad until the ad is closed.
            if (activity != null && isActivityFinish) {
                activity.finish();
            }

            initFullAds();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            super.onAdFailedToShowFullScreenContent(adError);
            Log.e(TAG, "mInterstitialAd : onAdFailedToShowFullScreenContent");
            mInterstitialAd = null;
            isInterstitialAdShown = false;
            if (getOnFullScreenAdsCallback() != null) {
                getOnFullScreenAdsCallback().onAdClose();
            }
            if (activity != null && isActivityFinish) {
                activity.finish();
            }

            initFullAds();
        }
    };

    private void initFullAds() {
        Log.e(TAG, "mInterstitialAd : initFullAds");
        // No load happens until an AdsSDK instance exists and the ads preference is on; nothing
        // retries later if this check fails.
        if (AdsSDK.getInstance() != null && AdsSDK.isAdsEnable(context)) {
            Log.e(TAG, "mInterstitialAd initFullAds : load call");
            InterstitialAd.load(context, adId, AdsSDK.getAdRequest(),
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            Log.e(TAG, "mInterstitialAd : onAdFailedToLoad");
                            mInterstitialAd = null;
                            if (getOnFullScreenAdsCallback() != null) {
                                getOnFullScreenAdsCallback().onAdRequestFail();
                            }

                            // With failCount at 0 and a limit of 3, retries run at counts 0, 1 and
                            // 2, giving four load attempts in total; after that the count stays at
                            // 3 until resetFailCount() or a later success.
                            if (AdsSDK.getInstance() != null && failCount < AdsSDK.getInstance().getADS_REQUEST_RETRY_LIMIT()) {
                                failCount++;
                                initFullAds();
                            }

                        }

                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            super.onAdLoaded(interstitialAd);
                            Log.e(TAG, "mInterstitialAd : onAdLoaded");
                            failCount=0;
                            mInterstitialAd = interstitialAd;
                            mInterstitialAd.setFullScreenContentCallback(fullScreenContentCallback);

                            if (getOnFullScreenAdsCallback() != null) {
                                getOnFullScreenAdsCallback().onAdLoaded();
                            }

                        }
                    });
        }
    }

    /**
     * Lets a caller allow new retries after the limit was reached; it does not start a load
     * itself.
     */
    public void resetFailCount() {
        failCount = 0;
    }

    public boolean isInterstitialAd() {
        return mInterstitialAd != null;
    }

    public boolean isInterstitialAdShown() {
        return isInterstitialAdShown;
    }

    public OnFullScreenAdsCallback getOnFullScreenAdsCallback() {
        return onFullScreenAdsCallback;
    }

    public void setOnFullScreenAdsCallback(OnFullScreenAdsCallback onFullScreenAdsCallback) {
        this.onFullScreenAdsCallback = onFullScreenAdsCallback;
    }

    /**
     * Finishes the activity, uses the "default" event and clears any listener set earlier, because
     * null is stored as the callback.
     */
    public void showInterstitial(Activity activity) {
        showInterstitial(activity, true, "default", null);
    }

    public void showInterstitial(Activity activity, boolean isActivityFinish, OnFullScreenAdsCallback onFullScreenAdsCallback) {
        showInterstitial(activity, isActivityFinish, "default", onFullScreenAdsCallback);
    }

    public void showInterstitial(Activity activity, String event) {
        showInterstitial(activity, true, event, null);
    }

    public void showInterstitial(Activity activity, boolean isActivityFinish, String event, OnFullScreenAdsCallback onFullScreenAdsCallback) {
        this.activity = activity;
        this.isActivityFinish = isActivityFinish;
        // The listener replaces the earlier one for load events too, so passing null also stops
        // onAdLoaded and onAdRequestFail notices.
        setOnFullScreenAdsCallback(onFullScreenAdsCallback);
        Log.e(TAG, "mInterstitialAd : showInterstitial : " + mInterstitialAd);
        Log.e(TAG, "mInterstitialAd : event : " + event);
        if (AdsPreferences.isAdsEnabled(context) && !getAdsDisableTag(event)) {
            if (mInterstitialAd != null) {
                // Set before show() and cleared again by the dismiss or failed-show callback.
                isInterstitialAdShown = true;
                mInterstitialAd.show(activity);
            } else {
                // No ad is loaded yet: onAdClose is not called, and the activity is finished at
                // once when requested.
                if (activity != null && isActivityFinish) {
                    activity.finish();
                }
            }
        } else {
            if (activity != null && isActivityFinish) {
                activity.finish();
            }
        }

    }

    /**
     * Receives load results from every load attempt, retries included, and onAdClose after a
     * dismissal or a failed show.
     */
    public interface OnFullScreenAdsCallback {
        void onAdLoaded();

        void onAdRequestFail();

        void onAdClose();

    }
}
