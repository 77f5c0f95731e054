/*
 * Playback-style control interface covering activation, start, seeking, position, listener and
 * release.
 */
package com.baidu.media;

import com.baidu.homework.imsdk.PullMessageModel;

public interface PlaybackControl {
    void setActive(boolean active);

    boolean isRunning();

    void start();

    void setListener(PullMessageModel pullMessageModel);

    void seek(long position);

    long getPosition();

    void release();
}
