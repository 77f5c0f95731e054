/*
 * No-op implementation of every IVideoPlayerObserver callback, so a listener can extend it and
 * override only the events it needs instead of implementing the whole interface. Any callback a
 * subclass leaves alone silently ignores its event, so each event a listener relies on must be
 * overridden.
 */
package com.dradenor.yike.mvp.playback.plugin.video.observer;

import com.meituan.robust.ChangeQuickRedirect;

public class VideoPlayerObserverAdapter implements IVideoPlayerObserver {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Every body here is empty, so an override fully replaces it and there is nothing to reach
     * through super.
     */
    @Override
    public void startPlay(boolean fromPause) {
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onStopped() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(int errorCode) {
    }

    @Override
    public void onTimeCount(int time) {
    }

    @Override
    public void onBufferStart() {
    }

    @Override
    public void onBufferEnd(int time) {
    }

    @Override
    public void onFirstVideoOrAudio(int type) {
    }

    @Override
    public void onPreSeek() {
    }

    @Override
    public void onStartSeek() {
    }

    @Override
    public void onSeekCompleted() {
    }

    @Override
    public void onVideoSizeChange(int gLview, int gLViewH, int page) {

    }

    @Override
    public void onSignal(long code, long position, int type) {

    }

    @Override
    public void onFlipPage() {

    }

}
