/*
 * Declares release and stop calls plus getters for a RequestConfig2 and a DownloadThreadPool2.
 */
package com.baidu.media;

public interface PlaybackService {

    void release();

    RequestConfig2 getSession();

    DownloadThreadPool2 getTrackSelector();

    void stopService();
}
