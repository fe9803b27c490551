package com.login.util;

import android.text.TextUtils;

import com.login.LoginSdk;

/**
 * Stand-in for the sign-in library's profile helper (com.login.util): writes the signed-in user's
 * profile into the sdk's profile preferences. Written from this app's calls.
 */
public class LoginUtil {

    public static final String KEY_USER_ID = "auto_id";
    public static final String KEY_USER_UID = "userUid";
    public static final String KEY_USER_NAME = "userName";
    public static final String KEY_USER_EMAIL = "userEmail";

    public static boolean isEmptyOrNull(String s) {
        return TextUtils.isEmpty(s);
    }

    public static void updatePref(String key, String value) {
        LoginSdk.getInstance().getProfilePreferences().edit().putString(key, value).apply();
    }
}
