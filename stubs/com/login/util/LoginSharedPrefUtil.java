package com.login.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.login.LoginSdk;

/**
 * Stand-in for the sign-in library's shared preferences (com.login.util): flags and the login data
 * older app versions stored, read and written for real. Needs the sdk built first. Written from this
 * app's calls.
 */
public class LoginSharedPrefUtil {

    private static SharedPreferences pref() {
        return LoginSdk.getInstance().getContext().getSharedPreferences("login_shared_pref", Context.MODE_PRIVATE);
    }

    public static void setBoolean(String key, boolean value) {
        pref().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key) {
        return pref().getString(key, null);
    }
}
