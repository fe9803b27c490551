package com.midanix.util;

import com.google.gson.annotations.SerializedName;

/**
 * The per-type rules of the ads metadata; the app reads the interstitial's.
 */
public class AdsTypeProperty {

    @SerializedName("interstitial")
    private AdsTypeMetadataProperty interstitialTypeMetadataProperty;

    /**
     * Null when "interstitial" is absent, meaning there are no interstitial rules.
     */
    public AdsTypeMetadataProperty getInterstitialTypeMetadataProperty() {
        return interstitialTypeMetadataProperty;
    }
}
