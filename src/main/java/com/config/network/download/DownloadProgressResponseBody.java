package com.config.network.download;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * DownloadProgressResponseBody class to track of download response progress
 */
public class DownloadProgressResponseBody extends ResponseBody {

    private ResponseBody responseBody;
    private DownloadProgressCallback progressListener;
    private BufferedSource bufferedSource;

    /**
     * parameterized constructor to ResponseBody and DownloadProgressCallback
     *
     * @param responseBody
     * @param progressListener
     */
    public DownloadProgressResponseBody(ResponseBody responseBody,
                                        DownloadProgressCallback progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            // Wrapped once and cached, so every caller reads through the same counting stream.
            // Calling source() again neither re-wraps nor restarts the count.
            bufferedSource = Okio.buffer(source(responseBody.source()));
        }
        return bufferedSource;
    }

    /**
     * Wrapping the okio.Source within ForwardingSource
     *
     * @param source
     * @return
     */
    private Source source(Source source) {
        return new ForwardingSource(source) {

            // One running total for the whole body, because the wrapping source is built only
            // once.
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // read() returns the number of bytes read, or -1 if this source is exhausted.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                // Progress is optional. The -1 end marker is never added to the total, so a
                // 1000-byte body ends at 1000 with done = true. contentLength() is passed as
                // returned, which can be -1 when the length is unknown.
                if (progressListener != null)
                    progressListener.update(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                return bytesRead;
            }
        };
    }

}
