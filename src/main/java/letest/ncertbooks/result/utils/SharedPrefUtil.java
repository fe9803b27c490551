package letest.ncertbooks.result.utils;

import android.content.Context;
import android.content.SharedPreferences;

import letest.ncertbooks.NcertApplication;

/**
 * The app's stored home-page JSON.
 */
public class SharedPrefUtil {

    private static final String HOME_LIST_JSON = "home_list_json";
    private static final String NEW_VERSION_UPDATE = "new_version_update";

    public static void setHomeListJson(String json) {
        // apply() writes in the background, but a read right after already sees the new value.
        getPreferences().edit().putString(HOME_LIST_JSON, json).apply();
    }

    public static String getHomeListJson() {
        // Null until a home JSON has been stored.
        return getPreferences().getString(HOME_LIST_JSON, null);
    }

    /** Marks the home order as the user's own (set on each drag of a section). */
    public static void setNewVersionUpdate() {
        // Only ever sets true.
        getPreferences().edit().putBoolean(NEW_VERSION_UPDATE, true).apply();
    }

    private static SharedPreferences getPreferences() {
        // A file of its own ("shared_pref_util"), apart from the app's default preferences.
        return NcertApplication.getApp().getSharedPreferences("shared_pref_util", Context.MODE_PRIVATE);
    }
}
