/*
 * Shows a screen-wide adaptive banner: getAdSize derives the size from the display width, and
 * initAds builds the view and places it in the container when it loads.
 */
package com.midanix;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * An adaptive banner as wide as the screen; it goes into its container once it has loaded.
 */
public class AdsBanner {

    /**
     * Pixels divided by density gives the width in dp, truncated; for example, 1080 px at density
     * 2.75 gives 392 dp.
     */
    public AdSize getAdSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) (metrics.widthPixels / metrics.density));
    }

    public void initAds(RelativeLayout container, String adUnitId, AdSize adSize, Context context, String event) {
        // With no container there is nowhere to show the ad, so nothing is loaded.
        if (container == null) {
            return;
        }
        AdView adView = new AdView(context);
        adView.setAdUnitId(adUnitId);
        adView.setAdSize(adSize);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Clearing first leaves only the newly loaded banner in the container.
                container.removeAllViews();
                container.addView(adView);
            }
        });
        adView.loadAd(AdsSDK.getAdRequest());
    }
}
