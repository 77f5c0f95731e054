package com.baidu.media;

/**
 * Progress and outcome of an APK download (ApkDownloadManager), called on the main thread.
 */
public interface DownloadCallback4 {
    /** Percent downloaded, 0..100. */
    void onProgress(int progress);

    /** The file is complete. */
    void onSuccess();

    /** The download failed or was cut off; the progress stays stored for a later resume. */
    void onError();
}
