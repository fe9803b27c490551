package letest.ncertbooks.utils.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.config.config.ConfigManager;
import com.droidhelios.swipedrag.SwipeDragHelper;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import letest.ncertbooks.model.HomeBean;

/**
 * The app's settings and paging marks.
 */
public class AppPreferences {

    /**
     * The newest daily-update id received.
     */
    public static void setMaxIdDailyUpdate(Context context, int id) {
        // Stored as given, with no check that it is larger than the previous value.
        getPreferences(context).edit().putInt("max_id_daily_update", id).apply();
    }

    /**
     * The URL prefix of a daily update's slug, as the server sends it.
     */
    public static void setUrlPrefixUpdateSlug(Context context, String prefix) {
        getPreferences(context).edit().putString("url_prefix_update_slug", prefix).apply();
    }

    /** The base URL of the app's content server (the config's translater_host). */
    public static String getBaseUrl(Context context) {
        // Read from ConfigManager, not from this file, so clearing these preferences does not
        // change the URL.
        return ConfigManager.getInstance(context).getHostUrl("translater_host");
    }

    public static boolean getBoolean(Context context, String key) {
        // An unknown key reads as false.
        return getPreferences(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    /** Day mode unless the user has switched to night mode. */
    public static boolean isDayMode(Context context) {
        // Defaults to true, so a fresh install starts in day mode.
        return getPreferences(context).getBoolean("day_mode", true);
    }

    /** The article reader's text zoom in percent, 100 until changed. */
    public static int getWebFontSize(Context context) {
        return getPreferences(context).getInt("web_font_size", 100);
    }

    public static void setWebFontSize(Context context, int size) {
        getPreferences(context).edit().putInt("web_font_size", size).apply();
    }

    /**
     * Forgets the home-page ranking: the section order saved by the home list's drag helper.
     */
    public static void clearHomeListDataAppPref(Context context) {
        // Saving an empty list replaces the stored order. The helper is built only to reach its
        // list util, so it needs no view.
        new SwipeDragHelper(context, null).getListUtil().saveRankList(context, new ArrayList<HomeBean>(),
                new TypeToken<List<HomeBean>>() {
                });
    }

    private static SharedPreferences getPreferences(Context context) {
        // Every setting here shares one file: keys passed to putBoolean must not reuse fixed names
        // such as "day_mode" or "web_font_size".
        return context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }
}
