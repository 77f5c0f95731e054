/*
 * Gives every IPlayCallBack method an empty body, so a listener can extend it and override only
 * the events it cares about; any event not overridden is silently ignored.
 */
package com.dradenor.yike.mvp.util.record.play;

import com.meituan.robust.ChangeQuickRedirect;

public class PlayAdapter implements IPlayCallBack {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onPrepared(int duration) {

    }

    @Override
    public void onPlayStart(String url) {

    }

    @Override
    public void onPlayStop(String url) {

    }

    @Override
    public void onPlaying(long currentTime, int progress) {

    }

    @Override
    public void onPlayCompleted() {

    }

    @Override
    public void onPlayError(int errorCode, String errorMsg) {

    }

    @Override
    public void onRelease() {

    }
}
