package com.baidu.media;

/**
 * Receives a single boolean outcome when the operation finishes.
 */
public interface DownloadCallback2 {
    void onResult(boolean result);
}
