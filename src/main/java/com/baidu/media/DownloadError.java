package com.baidu.media;

/**
 * The failure of a segmented (m3u8) download, passed to {@link DownloadProgressTask.Callback#onResult},
 * {@link StreamListener} and {@link TaskCallback#onFailed}; {@link PlayerState3} hands it out as an Exception.
 */
public class DownloadError extends Exception {

    public DownloadError(String message) {
        super(message);
    }

    public DownloadError(String message, Throwable cause) {
        super(message, cause);
    }
}
