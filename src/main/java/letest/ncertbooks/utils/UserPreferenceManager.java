/*
 * Stores the user's chosen categories as a JSON string, plus a flag for whether the server has
 * them. Saving the JSON and setting the flag are separate calls, and nothing here resets the flag,
 * so a caller that saves a new choice must set it itself. Reads parse the JSON with the shared
 * Gson, and the id list comes from that parse.
 */
package letest.ncertbooks.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.helper.util.GsonParser;

import java.util.ArrayList;
import java.util.List;

import letest.ncertbooks.model.UserPreferencesEntity;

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

    /** Whether the user has chosen classes (saved on the device, synced or not). */
    public static boolean isPreferenceSaved(Context context) {
        // True for any non-empty string, even "[]", which holds no categories.
        return !TextUtils.isEmpty(getUserPreference(context));
    }

    /** The chosen categories, in the order chosen; empty when none are saved. */
    public static List<UserPreferencesEntity> getSelectionList(Context context) {
        // Gson gives null for the empty default, and that becomes an empty list below; malformed
        // JSON throws instead.
        List<UserPreferencesEntity> list = GsonParser.getGson().fromJson(getUserPreference(context),
                new TypeToken<List<UserPreferencesEntity>>() {
                }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    public static List<Integer> getSelectionCategoryIds(Context context) {
        List<Integer> ids = new ArrayList<>();
        for (UserPreferencesEntity entity : getSelectionList(context)) {
            // Ids keep the saved order, and duplicates in the JSON are kept.
            ids.add(entity.getCategoryId());
        }
        return ids;
    }

    public static void setUserPreferenceSyncToServer(Context context, boolean synced) {
        getPreferences(context).edit().putBoolean(SYNC_TO_SERVER, synced).apply();
    }

    public static boolean isUserPreferenceSyncToServer(Context context) {
        // False until a caller first marks the preference synced.
        return getPreferences(context).getBoolean(SYNC_TO_SERVER, false);
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("user_preference_manager", Context.MODE_PRIVATE);
    }
}
