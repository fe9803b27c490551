package com.config.network.download;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Reports the download progress of each response body to the callback as it is read.
 */
public class DownloadProgressInterceptor implements Interceptor {

    private final DownloadProgressCallback callback;

    public DownloadProgressInterceptor(DownloadProgressCallback callback) {
        this.callback = callback;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // Only the body is wrapped and status and headers pass as they are. Progress is reported
        // only as the caller reads the body.
        return response.newBuilder().body(new DownloadProgressResponseBody(response.body(), callback)).build();
    }
}
