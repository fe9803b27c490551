/*
 * Builds Retrofit clients that use Gson conversion and an OkHttp client which adds auth headers to
 * each request. The public overloads feed into the six-argument getClient and fill in defaults.
 * Logging follows the SdkSettings debug flag, no download callback is set, and the timeout is 30
 * seconds. That method replaces an empty uuid with CryptoUtil's encrypted value before
 * getHttpClient builds the interceptor chain. It returns null if any step throws.
 */
package com.config.config;

import android.text.TextUtils;

import com.config.ConfigProvider;
import com.config.network.download.DownloadProgressCallback;
import com.config.network.download.DownloadProgressInterceptor;
import com.config.util.CryptoUtil;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import settings.SdkSettings;

import java.util.concurrent.TimeUnit;

public class RetrofitGenerator {

    /**
     * Shared by every client built here; BODY level logs full request and response bodies, so it
     * is added only when showLog is true.
     */
    private static final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor()
            .setLevel(HttpLoggingInterceptor.Level.BODY);

    /**
     * Takes logging from the SDK's debug-mode flag and sets up no download progress tracking.
     */
    public static Retrofit getClient(String baseUrl, String token, String uuid) {
        return getClient(baseUrl, token, uuid, null, SdkSettings.getInstance().isEnableDebugMode());
    }

    /**
     * Interceptors run in the order they are added: headers first, then download progress, then
     * logging. Because of that order, the logger sees the injected headers.
     */
    private static OkHttpClient.Builder getHttpClient(String token, String uuid, boolean showLog,
                                                      DownloadProgressCallback callback, int timeOut) {
        DownloadProgressInterceptor downloadInterceptor = null;
        if (callback != null) {
            downloadInterceptor = new DownloadProgressInterceptor(callback);
        }
        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(timeOut, TimeUnit.SECONDS)
                .readTimeout(timeOut, TimeUnit.SECONDS)
                .writeTimeout(timeOut, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request original = chain.request();
                    Request request;

                    // The else branch runs only if uuid is still empty after getClient's
                    // CryptoUtil fallback, and then Authorization-Enc is left off.
                    if (!TextUtils.isEmpty(uuid)) {
                        request = original.newBuilder()
                                .header("Authorization", token)
                                .header("Authorization-Enc", uuid)
                                .method(original.method(), original.body())
                                .build();
                    } else {
                        request = original.newBuilder()
                                .header("Authorization", token)
                                .method(original.method(), original.body())
                                .build();
                    }
                    return chain.proceed(request);
                });

        if (downloadInterceptor != null) {
            okHttpClient.addInterceptor(downloadInterceptor);
        }
        if (showLog) {
            okHttpClient.addInterceptor(loggingInterceptor);
        }
        return okHttpClient;
    }

    public static Retrofit getClient(String baseUrl, String token, String uuid, DownloadProgressCallback callback,
                                     boolean showLog) {
        // The 30-second default applies to connect, read and write timeouts alike.
        return getClient(baseUrl, token, uuid, callback, 30, showLog);
    }

    public static Retrofit getClient(String baseUrl, String token, String uuid, DownloadProgressCallback callback,
                                     int timeOut, boolean showLog) {
        Retrofit retrofit = null;
        try {
            // Callers may pass null or empty to get the value CryptoUtil.getUuidEncrypt derives
            // from ConfigProvider.context.
            if (TextUtils.isEmpty(uuid)) {
                uuid = CryptoUtil.getUuidEncrypt(ConfigProvider.context);
            }
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(getHttpClient(token, uuid, showLog, callback, timeOut).build())
                    .build();
        } catch (Exception e) {
            // Failures, such as a malformed baseUrl rejected by Retrofit.Builder, are only
            // printed, so callers must handle a null result.
            e.printStackTrace();
        }
        return retrofit;
    }

}
