package letest.ncertbooks.utils.pref;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and paging marks.
 */
public class AppPreferences {

    /**
     * The newest daily-update id received.
     */
    public static void setMaxIdDailyUpdate(Context context, int id) {
        getPreferences(context).edit().putInt("max_id_daily_update", id).apply();
    }

    /**
     * The URL prefix of a daily update's slug, as the server sends it.
     */
    public static void setUrlPrefixUpdateSlug(Context context, String prefix) {
        getPreferences(context).edit().putString("url_prefix_update_slug", prefix).apply();
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }
}
