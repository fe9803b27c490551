/*
 * Holds every argument of a pending network call so that the call can resume once LoginSdk reports
 * an access token result. onComplete forwards all stored fields unchanged to
 * ConfigManager.handleAccessTokenComplete, followed by the token readiness flag and the token. The
 * class adds no logic of its own.
 */
package com.config.config;

import android.app.Activity;

import com.login.LoginSdk;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.util.Map;

public final class ConfigTokenCallback implements LoginSdk.OnAccessTokenComplete {

    public final ConfigManager configManager;
    public final int callType;
    public final String hostKey;
    public final String endPoint;
    public final Map params;
    public final RequestBody body;
    public final MultipartBody.Part file;
    public final boolean showLog;
    public final ConfigManager.OnNetworkCall callback;
    public final int retryCount;
    public final Activity activity;
    public final boolean showProgress;

    /**
     * Stores references only, so params, body and file are the caller's own objects when the call
     * resumes.
     */
    public ConfigTokenCallback(ConfigManager configManager, int callType, String hostKey, String endPoint, Map params,
                        RequestBody body, MultipartBody.Part file,
                        boolean showLog, ConfigManager.OnNetworkCall callback, int retryCount, Activity activity, boolean showProgress) {
        this.configManager = configManager;
        this.callType = callType;
        this.hostKey = hostKey;
        this.endPoint = endPoint;
        this.params = params;
        this.body = body;
        this.file = file;
        this.showLog = showLog;
        this.callback = callback;
        this.retryCount = retryCount;
        this.activity = activity;
        this.showProgress = showProgress;
    }

    @Override
    public final void onComplete(boolean isTokenReady, String token) {
        // Several parameters share a type (three booleans and two Strings), so a reordering would
        // still compile; keep this order in step with the target method's signature.
        ConfigManager.handleAccessTokenComplete(configManager, callType, hostKey, endPoint, params, body, file, showLog,
                callback, retryCount, activity, showProgress, isTokenReady, token);
    }
}
