/*
 * Runnable download job whose callback reports byte progress, completion and a DownloadError
 * result.
 */
package com.baidu.media;

public interface DownloadProgressTask extends Runnable {
    interface Callback {
        void onProgress(long current, long total, boolean done);

        void onResult(DownloadError downloadError);
    }
}
