/*
 * Loads a host map once from the config server, falling back to a backup endpoint, and sends GET
 * or POST requests against the base URL that a host key maps to. A request made before the map
 * exists is queued in waitingForConfig and starts loadConfig; when loading ends, sendWaiting
 * either sends the queue or fails every queued request with a retry handle. Config results and
 * request answers are posted to the main-thread handler, so callbacks run there. Each Request
 * doubles as its own retry handle, and retrying simply calls send again, which queues it anew if
 * the config is still missing.
 */
package com.config.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.config.ConfigProvider;
import com.config.network.NetworkMonitor;
import com.config.util.ConfigUtil;
import com.config.util.Logger;
import com.google.gson.Gson;
import com.helper.callback.NetworkListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import letest.ncertbooks.R;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The app's single config and network entry. The config (a base URL per host key) comes from the
 * server named by R.string.config_host; requests made before it is in wait for it.
 */
public class ConfigManager {

    private static final String TAG = "ConfigManager";

    public interface OnNetworkCall {
        void onComplete(boolean status, String data);

        default void onRetry(@NonNull NetworkListener.Retry retry, @Nullable Throwable throwable) {
        }
    }

    /** Any endpoint of a host: GET with query parameters, POST with form fields. */
    private interface DataApi {
        @GET
        Call<ResponseBody> get(@Url String endPoint, @QueryMap Map<String, String> params);

        @FormUrlEncoded
        @POST
        Call<ResponseBody> post(@Url String endPoint, @FieldMap Map<String, String> params);
    }

    /**
     * Replaced whenever getInstance(Context) sees a different application context, which drops the
     * old manager's queue and host map.
     */
    private static ConfigManager instance;
    private static final Gson gson = new Gson();

    public boolean isDebug;
    public boolean isSecurityCodeEnc;

    private final Context context;
    /**
     * Every callback and config state change is posted through this main-thread handler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final NetworkMonitor networkMonitor = new NetworkMonitor(this);
    /**
     * Requests held until the config loads or finally fails; sendWaiting empties it.
     */
    private final List<Request> waitingForConfig = new ArrayList<>();
    /**
     * Null until a config load succeeds; isConfigLoaded and send both test this null.
     */
    private Map<String, String> hosts;
    /**
     * Set while a config fetch is in flight so repeated sends don't start a second one; cleared on
     * success and on final failure, so a later send can try again.
     */
    private boolean isLoading;
    private String securityCodeEnc = "";

    private ConfigManager(Context context) {
        this.context = context;
        ConfigProvider.context = context;
        // FLAG_DEBUGGABLE in the app info sets debug mode, stats logging and the default showLog
        // that getData passes on.
        isDebug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** One manager per application. */
    public static ConfigManager getInstance(Context context) {
        // Compares against the application context, so calls from different activities share one
        // manager.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ConfigManager(context.getApplicationContext());
        }
        return instance;
    }

    /** Null until the app has created it. */
    public static ConfigManager getInstance() {
        return instance;
    }

    public static Gson getGson() {
        return gson;
    }

    public boolean isConfigLoaded() {
        return hosts != null;
    }

    /** The base URL the config gave for hostKey, null before the config is loaded. */
    public String getHostUrl(String hostKey) {
        return hosts == null ? null : hosts.get(hostKey);
    }

    public NetworkMonitor getNetworkMonitor() {
        return networkMonitor;
    }

    /** The encrypted uuid sent as Authorization-Enc. */
    public void setSecurityCodeEnc(String securityCodeEnc) {
        // Null is stored as an empty string, which client passes to every new Retrofit client; the
        // flag follows whether the given code was non-empty.
        this.securityCodeEnc = securityCodeEnc == null ? "" : securityCodeEnc;
        isSecurityCodeEnc = !TextUtils.isEmpty(securityCodeEnc);
    }

    public boolean isEnableDebugMode() {
        return isDebug;
    }

    public boolean isEnabledStatsLog() {
        return isDebug;
    }

    public boolean isEnableStatistics() {
        return ConfigPreferences.isEnableStatistics(context);
    }

    /**
     * Fetches the config, or on failure the backup config. Once loaded it sends the broadcast
     * {@code <packageName>_config_loaded}, tells the network monitor's listeners and sends the
     * waiting requests; if both fail the waiting requests fail.
     */
    public void loadConfig() {
        // Guards against a second concurrent load and against reloading once hosts exist.
        if (isLoading || isConfigLoaded()) {
            return;
        }
        isLoading = true;
        String host = context.getString(R.string.config_host);
        String appVersion = getAppVersion();
        // The package name and the app version name go to the config call; a null version is
        // passed as is.
        client(host, "", isDebug).create(ApiConfig.class).getConfig(context.getPackageName(), appVersion)
                .enqueue(configCallback(error -> {
                    Logger.e(TAG, "Config failed (" + error + "), trying the backup config");
                    // The backup call also receives the first call's error text.
                    client(host, "", isDebug).create(ApiConfigBackup.class).getConfig(context.getPackageName(), error, appVersion)
                            .enqueue(configCallback(this::onConfigFailed));
                }));
    }

    private Callback<ConfigModel> configCallback(Consumer<String> onFailure) {
        return new Callback<ConfigModel>() {
            @Override
            public void onResponse(@NonNull Call<ConfigModel> call, @NonNull Response<ConfigModel> response) {
                ConfigModel model = response.body();
                // A response counts only when the body exists, its status is true and it carries
                // hosts; anything else fails, e.g. a 200 with status false fails as "HTTP 200".
                if (model != null && model.isStatus() && model.getHosts() != null) {
                    handler.post(() -> onConfigLoaded(model.getHosts()));
                } else {
                    handler.post(() -> onFailure.accept("HTTP " + response.code()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ConfigModel> call, @NonNull Throwable t) {
                handler.post(() -> onFailure.accept(String.valueOf(t.getMessage())));
            }
        };
    }

    private void onConfigLoaded(Map<String, String> hosts) {
        this.hosts = hosts;
        isLoading = false;
        // Code outside this class learns of the loaded config from this broadcast named after the
        // package.
        context.sendBroadcast(new Intent(context.getPackageName() + "_config_loaded"));
        // Reports the current connectivity to the monitor now that requests can go out.
        networkMonitor.onNetworkStateChanged(true, ConfigUtil.isConnected(context));
        sendWaiting(null);
    }

    private void onConfigFailed(String error) {
        Logger.e(TAG, "Backup config failed (" + error + ")");
        isLoading = false;
        // Every waiting request fails with this message, and its callback's onRetry gets the
        // request itself and a null throwable.
        sendWaiting("Config not loaded: " + error);
    }

    private void sendWaiting(String error) {
        // Iterates over a copy because a callback's onRetry may call retry, which runs send and,
        // with no config yet, adds to waitingForConfig again.
        List<Request> requests = new ArrayList<>(waitingForConfig);
        waitingForConfig.clear();
        for (Request request : requests) {
            if (error == null) {
                send(request);
            } else {
                request.callback.onComplete(false, error);
                request.callback.onRetry(request, null);
            }
        }
    }

    /**
     * callType 0 is a GET with query parameters, 1 a POST with form fields, against the base URL
     * the config gave for hostKey. The callback runs on the main thread.
     */
    public void getData(int callType, String hostKey, String endPoint, Map<String, String> params, OnNetworkCall callback) {
        getData(callType, hostKey, endPoint, params, isDebug, callback);
    }

    /**
     * showLog logs the request and its answer in full.
     */
    public void getData(int callType, String hostKey, String endPoint, Map<String, String> params, boolean showLog,
                        OnNetworkCall callback) {
        send(new Request(callType, hostKey, endPoint, params, showLog, callback, ""));
    }

    /**
     * Continues a request held for the user's access token with that token, or fails it.
     */
    @SuppressWarnings("unchecked")
    public static void handleAccessTokenComplete(ConfigManager configManager, int callType, String hostKey, String endPoint,
                                                 Map params, RequestBody body, MultipartBody.Part file, boolean showLog,
                                                 OnNetworkCall callback, int retryCount, Activity activity,
                                                 boolean showProgress, boolean isTokenReady, String token) {
        if (isTokenReady && token != null) {
            // The token is sent as Authorization on this one request.
            configManager.send(configManager.new Request(callType, hostKey, endPoint, params, showLog, callback, token));
        } else {
            // Unlike a network failure, this failure gives no retry handle.
            configManager.handler.post(() -> callback.onComplete(false, "Access token not available"));
        }
    }

    private void send(Request request) {
        if (!isConfigLoaded()) {
            waitingForConfig.add(request);
            loadConfig();
            return;
        }
        // A host key missing from the map fails the request on the main thread without a retry
        // handle.
        String baseUrl = hosts.get(request.hostKey);
        Retrofit retrofit = baseUrl == null ? null : client(baseUrl, request.token, request.showLog);
        if (retrofit == null) {
            handler.post(() -> request.callback.onComplete(false, "No host for " + request.hostKey));
            return;
        }
        DataApi api = retrofit.create(DataApi.class);
        // Any callType other than 1 is sent as a GET.
        Call<ResponseBody> call = request.callType == 1 ? api.post(request.endPoint, request.params)
                : api.get(request.endPoint, request.params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                String body = null;
                try {
                    if (response.body() != null) {
                        // The body is read here, before posting, since an OkHttp ResponseBody can
                        // be read only once; a read error goes down the failure path with its
                        // retry.
                        body = response.body().string();
                    }
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                boolean success = response.isSuccessful();
                // A non-2xx response hands over the status instead of the body, e.g. "HTTP 404 Not
                // Found", with success false and no retry handle.
                String data = success ? body : "HTTP " + response.code() + " " + response.message();
                handler.post(() -> request.callback.onComplete(success, data));
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                handler.post(() -> {
                    // onComplete runs before onRetry, so a caller can show the error first and
                    // then offer the retry.
                    request.callback.onComplete(false, String.valueOf(t.getMessage()));
                    request.callback.onRetry(request, t);
                });
            }
        });
    }

    /** Authorization carries the token (never null, RetrofitGenerator sets it as is). */
    private Retrofit client(String baseUrl, String token, boolean showLog) {
        // The headers come from the token and securityCodeEnc when the client is made, so a later
        // setSecurityCodeEnc affects only clients made after it.
        return RetrofitGenerator.getClient(baseUrl, token, securityCodeEnc, null, showLog);
    }

    private String getAppVersion() {
        try {
            // Any lookup failure yields a null version instead of an exception.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }

    /** A request as made; retry sends it again. */
    private final class Request implements NetworkListener.Retry {
        final int callType;
        final String hostKey;
        final String endPoint;
        final Map<String, String> params;
        final boolean showLog;
        final OnNetworkCall callback;
        /**
         * Empty for requests from getData; the held token for handleAccessTokenComplete.
         */
        final String token;

        Request(int callType, String hostKey, String endPoint, Map<String, String> params, boolean showLog,
                OnNetworkCall callback, String token) {
            this.callType = callType;
            this.hostKey = hostKey;
            this.endPoint = endPoint;
            this.params = params;
            this.showLog = showLog;
            this.callback = callback;
            this.token = token;
        }

        @Override
        public void retry() {
            // Runs the full send again, including queueing while the config is missing.
            send(this);
        }
    }
}
