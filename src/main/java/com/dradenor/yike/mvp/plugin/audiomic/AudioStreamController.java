/*
 * Marked deprecated. It only keeps the video player presenter and the stream id passed to its
 * constructor, in package-private fields, and its startConnect method performs no work.
 */
package com.dradenor.yike.mvp.plugin.audiomic;

import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

/**
 * 连麦拉流控制器
 */
@Deprecated
public class AudioStreamController {
    public static ChangeQuickRedirect changeQuickRedirect;

    MvpVideoPlayerPresenter player;
    String streamId;

    public AudioStreamController(MvpVideoPlayerPresenter videoPlayerPresenter, String streamId) {
        this.player = videoPlayerPresenter;
        this.streamId = streamId;
    }

    public void startConnect() {
    }
}
