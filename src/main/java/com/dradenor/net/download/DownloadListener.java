/*
 * Callback invoked on each download state change, with that download's request and response.
 */
package com.dradenor.net.download;

public interface DownloadListener {
    void onDownloadStateChange(DownloadRequest request, DownloadResponse response);
}
