/*
 * Gives every IPlayCallback method an empty body, so a listener can extend this class and override
 * only the playback events it needs while the rest are ignored.
 */
package com.baidu.homework.activity.web.actions.audio2.impl.play;

import com.baidu.homework.activity.web.actions.audio2.impl.record.PlayError;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Any method added to IPlayCallback needs an empty override here as well, otherwise this concrete
 * class no longer compiles.
 */
public class PlayAdapter implements IPlayCallback {
    /**
     * Only the PatchProxy hook field; none of these methods consult it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.baidu.homework.activity.web.actions.audio2.impl.play.IPlayCallback
    public void onPlayCompleted() {
    }

    @Override // com.baidu.homework.activity.web.actions.audio2.impl.play.IPlayCallback
    public void onPlayError(PlayError playError) {
    }

    @Override // com.baidu.homework.activity.web.actions.audio2.impl.play.IPlayCallback
    public void onPlayStart(String str) {
    }

    @Override // com.baidu.homework.activity.web.actions.audio2.impl.play.IPlayCallback
    public void onPlayStop(String str) {
    }

    @Override // com.baidu.homework.activity.web.actions.audio2.impl.play.IPlayCallback
    public void onPlaying(long j, int i) {
    }

    @Override // com.baidu.homework.activity.web.actions.audio2.impl.play.IPlayCallback
    public void onPrepared(int i) {
    }

    @Override // com.baidu.homework.activity.web.actions.audio2.impl.play.IPlayCallback
    public void onRelease() {
    }
}
