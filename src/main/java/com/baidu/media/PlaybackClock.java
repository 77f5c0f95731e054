/*
 * Contract for a clock that reports a playback position and holds playback parameters.
 */
package com.baidu.media;

public interface PlaybackClock {

    void setPlaybackParameters(PlaybackParameters2 playbackParameters);

    PlaybackParameters2 getPlaybackParameters();

    long getPositionUs();
}
