package com.midanix.util;

import com.google.gson.annotations.SerializedName;

/**
 * The ads metadata JSON: {"ads_type": {"interstitial": {"status": true, "events": ["default"]}}}.
 */
public class AdsMetadataProperty {

    /**
     * Null when the JSON has no "ads_type" key, so callers check for it.
     */
    @SerializedName("ads_type")
    private AdsTypeProperty adsTypeProperty;

    public AdsTypeProperty getAdsTypeProperty() {
        return adsTypeProperty;
    }
}
