package com.config.config;

import android.app.Activity;

import com.login.LoginSdk;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.util.Map;

/**
 * Holds a config request's arguments until the login access token is ready, then passes them on
 * unchanged.
 */
public final class ConfigTokenCallback implements LoginSdk.OnAccessTokenComplete {

    public final ConfigManager configManager;
    public final int appId;
    public final String configId;
    public final String appVersion;
    public final Map params;
    public final RequestBody listener;
    public final MultipartBody.Part responseType;
    public final boolean forceRefresh;
    public final ConfigManager.OnNetworkCall networkCall;
    public final int retryCount;
    public final Activity activity;
    public final boolean showProgress;

    public ConfigTokenCallback(ConfigManager configManager, int appId, String configId, String appVersion, Map params,
                        RequestBody listener, MultipartBody.Part responseType,
                        boolean forceRefresh, ConfigManager.OnNetworkCall networkCall, int retryCount, Activity activity, boolean showProgress) {
        this.configManager = configManager;
        this.appId = appId;
        this.configId = configId;
        this.appVersion = appVersion;
        this.params = params;
        this.listener = listener;
        this.responseType = responseType;
        this.forceRefresh = forceRefresh;
        this.networkCall = networkCall;
        this.retryCount = retryCount;
        this.activity = activity;
        this.showProgress = showProgress;
    }

    /**
     * Forwards every stored field plus the token result flag and string to
     * ConfigManager.handleAccessTokenComplete, which decides how the config request continues.
     */
    @Override
    public final void onComplete(boolean b, String s) {
        ConfigManager.handleAccessTokenComplete(configManager, appId, configId, appVersion, params, listener, responseType, forceRefresh,
                networkCall, retryCount, activity, showProgress, b, s);
    }
}
