package com.baidu.media;

import java.io.File;

/**
 * Outcome of a file download: the downloaded file, an error, or a cancel. {@link DownloadCallback} is the
 * adapter callers extend, overriding only the outcomes they handle.
 */
public interface DownloadListener7 {

    /** The file was downloaded completely to its target path. */
    void onResponse(File file);

    void onError(RequestException e);

    void onCancel();

    /** Adapter with no reaction to any outcome; subclasses override what they need. */
    class DownloadCallback implements DownloadListener7 {

        @Override
        public void onResponse(File file) {
        }

        @Override
        public void onError(RequestException e) {
        }

        @Override
        public void onCancel() {
        }

        /** Bytes received so far (current) of the whole body (total); downloaders that know them report them. */
        public void onProgress(long total, long current) {
        }
    }
}
