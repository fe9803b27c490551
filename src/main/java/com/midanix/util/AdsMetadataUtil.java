package com.midanix.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.midanix.AdsSDK;

/**
 * Holds the parsed ads metadata (AdsPreferences), re-read by reInit whenever it is stored anew.
 * No metadata, unreadable metadata or no AdsSDK yet all give a null property: no rules.
 */
public class AdsMetadataUtil {

    private static AdsMetadataUtil instance;
    private AdsMetadataProperty adsMetadataProperty;

    private AdsMetadataUtil() {
        reInit();
    }

    /**
     * Synchronized, and the constructor reads the stored metadata on the first call.
     */
    public static synchronized AdsMetadataUtil getInstance() {
        if (instance == null) {
            instance = new AdsMetadataUtil();
        }
        return instance;
    }

    public void reInit() {
        // Cleared first, so an empty or failed read leaves no earlier rules behind.
        adsMetadataProperty = null;
        // An instance created before the AdsSDK has no rules until reInit runs again.
        if (AdsSDK.getInstance() == null) {
            return;
        }
        String json = AdsPreferences.getAdsAdsMetadata(AdsSDK.getInstance().getContext());
        if (!TextUtils.isEmpty(json)) {
            try {
                // Malformed JSON throws JsonSyntaxException, which is a JsonParseException, so it
                // is caught here.
                adsMetadataProperty = new Gson().fromJson(json, AdsMetadataProperty.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public AdsMetadataProperty getAdsMetadataProperty() {
        return adsMetadataProperty;
    }
}
