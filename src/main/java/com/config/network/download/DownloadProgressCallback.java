/*
 * Gets the progress that DownloadProgressInterceptor's wrapped response bodies report as they are
 * read.
 */
package com.config.network.download;

public interface DownloadProgressCallback {
    void update(long bytesRead, long contentLength, boolean done);
}
