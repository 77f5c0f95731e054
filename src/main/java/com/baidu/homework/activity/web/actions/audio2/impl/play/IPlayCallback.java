/*
 * Listener contract for playback events, from preparation and start through progress updates to
 * stop, completion, error and release.
 */
package com.baidu.homework.activity.web.actions.audio2.impl.play;

import com.baidu.homework.activity.web.actions.audio2.impl.record.PlayError;

public interface IPlayCallback {
    void onPlayCompleted();

    void onPlayError(PlayError playError);

    void onPlayStart(String str);

    void onPlayStop(String str);

    void onPlaying(long j, int i);

    void onPrepared(int i);

    void onRelease();
}
