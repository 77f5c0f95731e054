package com.baidu.media;

/**
 * A lesson resource download failed; the message is the downloader's description of the failure.
 */
public class DownloadException extends Exception {
    public DownloadException(String message) {
        super(message);
    }
}
