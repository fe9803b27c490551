package letest.ncertbooks.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's class/subject preference (a JSON of chosen categories) and whether the server has it.
 */
public class UserPreferenceManager {

    private static final String USER_PREFERENCE = "user_preference";
    private static final String SYNC_TO_SERVER = "user_preference_sync_to_server";

    public static void saveUserPreference(Context context, String json) {
        getPreferences(context).edit().putString(USER_PREFERENCE, json).apply();
    }

    public static String getUserPreference(Context context) {
        return getPreferences(context).getString(USER_PREFERENCE, "");
    }

    public static void setUserPreferenceSyncToServer(Context context, boolean synced) {
        getPreferences(context).edit().putBoolean(SYNC_TO_SERVER, synced).apply();
    }

    public static boolean isUserPreferenceSyncToServer(Context context) {
        return getPreferences(context).getBoolean(SYNC_TO_SERVER, false);
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("user_preference_manager", Context.MODE_PRIVATE);
    }
}
