/*
 * Reads and writes the ads switches and the metadata JSON in one private SharedPreferences file;
 * each getter supplies the default used when its key was never written.
 */
package com.midanix.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored ads switches (ads on by default, Facebook ads off) and the ads metadata JSON.
 */
public class AdsPreferences {

    private static final String ADS_ENABLED = "ads_enabled";
    private static final String ADS_ENABLED_FB = "ads_enabled_fb";
    private static final String ADS_METADATA = "ads_metadata";

    /**
     * Every accessor opens the same file by name, so values persist across calls and app restarts.
     */
    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("ads_preferences", Context.MODE_PRIVATE);
    }

    public static boolean isAdsEnabled(Context context) {
        return getPreferences(context).getBoolean(ADS_ENABLED, true);
    }

    public static void setAdsEnabled(Context context, boolean enabled) {
        // apply() writes to disk in the background, and the next read sees the new value at once.
        getPreferences(context).edit().putBoolean(ADS_ENABLED, enabled).apply();
    }

    public static boolean isAdsEnabledFB(Context context) {
        return getPreferences(context).getBoolean(ADS_ENABLED_FB, false);
    }

    public static void setAdsEnabledFB(Context context, boolean enabled) {
        getPreferences(context).edit().putBoolean(ADS_ENABLED_FB, enabled).apply();
    }

    public static String getAdsAdsMetadata(Context context) {
        // Gives an empty string when no metadata has been stored, which AdsMetadataUtil treats as
        // no rules.
        return getPreferences(context).getString(ADS_METADATA, "");
    }

    public static void setAdsAdsMetadata(Context context, String metadata) {
        getPreferences(context).edit().putString(ADS_METADATA, metadata).apply();
    }
}
