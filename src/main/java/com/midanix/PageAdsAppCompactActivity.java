package com.midanix;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of the app's screens that carry ads; the ads themselves are set up by each screen. Each
 * screen counts a page (AdsSDK's page count); leaving a screen with back once the count has reached
 * AdsSDK's pageCountShowAds shows the interstitial, which closes the screen, and the count starts
 * again.
 */
public class PageAdsAppCompactActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an AdsSDK the screen is not counted.
        if (AdsSDK.getInstance() != null) {
            // Counted in onCreate, so a screen that is recreated, for example on rotation, counts
            // again.
            AdsSDK.getInstance().setPageCount(AdsSDK.getInstance().getPageCount() + 1);
        }
    }

    @Override
    public void onBackPressed() {
        AdsSDK ads = AdsSDK.getInstance();
        // The interstitial exists once the ad ids have loaded; a back that pops a fragment stays on the page.
        if (ads != null && ads.getAdsInterstitial() != null && ads.getPageCount() >= ads.getPageCountShowAds()
                && getSupportFragmentManager().getBackStackEntryCount() == 0) {
            // Reset before showing, so the count starts again whether or not the interstitial
            // appears.
            ads.setPageCount(0);
            ads.getAdsInterstitial().showInterstitial(this);
        } else {
            // Below the threshold, or with fragments on the back stack, back behaves normally.
            super.onBackPressed();
        }
    }
}
