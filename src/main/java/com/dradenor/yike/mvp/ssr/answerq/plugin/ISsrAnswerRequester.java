package com.dradenor.yike.mvp.ssr.answerq.plugin;

import android.view.SurfaceView;

import com.dradenor.yike.mvp.plugin.plugin.base.BaseRequester;
import com.dradenor.yike.mvp.ssr.requester.ISsrRequester;
import com.dradenor.yike.mvp.video.StreamPlayerController;

/**
 * 答疑相关视图的requester
 */
public interface ISsrAnswerRequester extends BaseRequester, ISsrRequester {

    /**
     * 请求答疑流的视频控制器
     */
    StreamPlayerController requestStreamController();

    /**
     * 请求答疑流的视图
     */
    SurfaceView requestAnswerStreamView(String streamID);
}
