package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** Stand-in for Google Mobile Ads (com.google.android.gms.ads): no ad service; an ad loads as a blank ad, showing it reports shown, then dismissed. Written from this app's calls. */
public class NativeAdView extends FrameLayout {

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stores nothing; the SDK registers these views.
     */
    public void setMediaView(MediaView mediaView) {
    }

    public void setHeadlineView(View headlineView) {
    }

    public void setCallToActionView(View callToActionView) {
    }

    public void setNativeAd(NativeAd nativeAd) {
    }
}
