/*
 * Gives all ten IVideoPlayerCallback methods empty bodies. A subclass passed to setCallBack can
 * then override only the events it needs, and every other event is ignored.
 */
package com.dradenor.yike.mvp.plugin.videoplayer;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 提供一个默认实现，避免子类需要重写所有方法
 */
public class DefaultVideoPlayerCallbackImpl implements IVideoPlayerCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.dradenor.yike.mvp.plugin.videoplayer.IVideoPlayerCallback
    public void onVideoSizeChange(int width, int height, int unitPixels) {
    }

    @Override // com.dradenor.yike.mvp.plugin.videoplayer.IVideoPlayerCallback
    public void onFirstVideoOrAudio(int state) {
    }

    @Override // com.dradenor.yike.mvp.plugin.videoplayer.IVideoPlayerCallback
    public void onSignal(long j, long j2, int code) {
    }

    @Override // com.dradenor.yike.mvp.plugin.videoplayer.IVideoPlayerCallback
    public void onPrepared() {
    }

    @Override // com.dradenor.yike.mvp.plugin.videoplayer.IVideoPlayerCallback
    public void onSeekCompleted() {
    }

    @Override // com.dradenor.yike.mvp.plugin.videoplayer.IVideoPlayerCallback
    public void onCompleted() {
    }

    @Override // com.dradenor.yike.mvp.plugin.videoplayer.IVideoPlayerCallback
    public void onStopped() {
    }

    @Override // com.dradenor.yike.mvp.plugin.videoplayer.IVideoPlayerCallback
    public void onError(int errorCode) {
    }

    @Override // com.dradenor.yike.mvp.plugin.videoplayer.IVideoPlayerCallback
    public void onBufferStart() {
    }

    /**
     * The interface names this parameter duration; the value passed is the same under either name.
     */
    @Override // com.dradenor.yike.mvp.plugin.videoplayer.IVideoPlayerCallback
    public void onBufferEnd(int progress) {
    }
}
