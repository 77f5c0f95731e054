/*
 * Lets implementers supply only getLectureView. The video player and video container default to
 * null, and callers must allow for that.
 */
package com.dradenor.yike.mvp.plugin.camerafull.input;

import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.yike.mvp.playback.plugin.video.view.BaseTeacherVideoView;

/**
 * 摄像头全屏 -- 依赖方
 */
public abstract class CameraFullScreenRequestAdapter implements CameraFullScreenRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public BaseTeacherVideoView getVideoPlayer() {
        return null;
    }

    @Override
    public ViewGroup getVideoContainer() {
        return null;
    }

}
