/*
 * Declares callbacks for a playback state change and for playback finishing.
 */
package com.baidu.media;

/**
 * 回调
 */
public interface PlaybackCallback3 {

    void onStateChanged(int state, boolean playing, int mute, boolean playCount, boolean repeat);

    void onFinished();
}
