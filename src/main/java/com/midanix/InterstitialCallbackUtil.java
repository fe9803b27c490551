/*
 * Final class with a static method that accepts an interstitial full-screen ads callback.
 */
package com.midanix;

public final class InterstitialCallbackUtil {
    public static void setFullScreenCallback(AdsInterstitial.OnFullScreenAdsCallback onFullScreenAdsCallback) {
    }
}
