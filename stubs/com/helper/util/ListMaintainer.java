package com.helper.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Stand-in for the helper library (com.helper): stores lists as JSON in SharedPreferences.
 * Written from this app's calls.
 */
public class ListMaintainer {

    /**
     * The key getData reads; save a list under it with saveList.
     */
    public static final String DEFAULT_KEY = "list_data";
    private static final String PREF_NAME = "list_maintainer";

    public static <T> void saveList(Context context, String key, List<T> list) {
        getPreferences(context).edit().putString(key, GsonParser.getGson().toJson(list)).apply();
    }

    /**
     * Null when nothing is stored under the key or the stored JSON does not parse.
     */
    public static <T> T getList(Context context, String key, TypeToken<T> typeToken) {
        String json = getPreferences(context).getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return GsonParser.getGson().fromJson(json, typeToken.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T getData(Context context, TypeToken<T> typeToken) {
        return getList(context, DEFAULT_KEY, typeToken);
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
