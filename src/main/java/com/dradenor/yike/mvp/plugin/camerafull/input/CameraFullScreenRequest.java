/*
 * Supplies the views that full-screen camera mode works with: the lecture area, the video
 * container and the teacher video player.
 */
package com.dradenor.yike.mvp.plugin.camerafull.input;

import android.view.ViewGroup;

import com.dradenor.yike.mvp.playback.plugin.video.view.BaseTeacherVideoView;
import com.dradenor.yike.mvp.plugin.plugin.base.BaseRequester;

/**
 * 摄像头全屏 -- 依赖方
 */
public interface CameraFullScreenRequest extends BaseRequester {

    ViewGroup getLectureView();

    ViewGroup getVideoContainer();

    BaseTeacherVideoView getVideoPlayer();
}
