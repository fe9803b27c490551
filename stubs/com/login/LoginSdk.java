package com.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.config.config.ConfigManager;
import com.login.util.LoginUtil;
import com.login.util.OnLoginCallback;

/**
 * Stand-in for the sign-in library (com.login): it shows no login screens. Nobody is signed in until a
 * test calls {@link #signIn}; the profile is kept in SharedPreferences. Written from this app's calls.
 */
public class LoginSdk {

    public interface OnAccessTokenComplete {
        void onComplete(boolean success, String token);
    }

    private static final String KEY_LOGIN_COMPLETE = "is_login_complete";
    private static final String KEY_REG_COMPLETE = "is_reg_complete";

    private static LoginSdk instance;

    private final Context context;
    private final SharedPreferences profile;
    private OnLoginCallback loginCallback;
    private int loginRequestCount;

    private LoginSdk(Context context) {
        this.context = context.getApplicationContext();
        this.profile = this.context.getSharedPreferences("login_profile", Context.MODE_PRIVATE);
    }

    /** Null until the app has built the sdk with {@link #getInstance(Context, ConfigManager)}. */
    public static LoginSdk getInstance() {
        return instance;
    }

    /** Builds the sdk for this application; the config manager is only needed by the real login screens. */
    public static LoginSdk getInstance(Context context, ConfigManager configManager) {
        instance = new LoginSdk(context);
        return instance;
    }

    /** The features switch parts of the real login screens, which this stand-in does not show. */
    public LoginSdk setEnableFeatures(boolean first, boolean second) {
        return this;
    }

    public LoginSdk setLoginCallbackSingleton(OnLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public SharedPreferences getProfilePreferences() {
        return profile;
    }

    public String getUserId() {
        return profile.getString(LoginUtil.KEY_USER_ID, null);
    }

    public String getUserFirebaseId() {
        return profile.getString(LoginUtil.KEY_USER_UID, null);
    }

    public String getUserName() {
        return profile.getString(LoginUtil.KEY_USER_NAME, null);
    }

    public String getUserEmail() {
        return profile.getString(LoginUtil.KEY_USER_EMAIL, null);
    }

    public boolean isRegComplete() {
        return profile.getBoolean(KEY_REG_COMPLETE, false);
    }

    public void setRegComplete(boolean regComplete) {
        profile.edit().putBoolean(KEY_REG_COMPLETE, regComplete).apply();
    }

    public void setLoginComplete(boolean loginComplete) {
        profile.edit().putBoolean(KEY_LOGIN_COMPLETE, loginComplete).apply();
    }

    /** Records the request only: nobody signs in through it. */
    public void openLogin(Context context) {
        loginRequestCount++;
    }

    /** Records the request only: nobody signs in through it. */
    public void openLoginPage(Context context, boolean isChangePassword) {
        loginRequestCount++;
    }

    /** How many times a login screen was asked for. */
    public int getLoginRequestCount() {
        return loginRequestCount;
    }

    /** Signs a user in as the real login screens would on success, then tells the login callback. */
    public void signIn(String userId, String firebaseId, String name, String email) {
        LoginUtil.updatePref(LoginUtil.KEY_USER_ID, userId);
        LoginUtil.updatePref(LoginUtil.KEY_USER_UID, firebaseId);
        LoginUtil.updatePref(LoginUtil.KEY_USER_NAME, name);
        LoginUtil.updatePref(LoginUtil.KEY_USER_EMAIL, email);
        setLoginComplete(true);
        setRegComplete(true);
        if (loginCallback != null) {
            loginCallback.onLoginSuccess();
        }
    }
}
