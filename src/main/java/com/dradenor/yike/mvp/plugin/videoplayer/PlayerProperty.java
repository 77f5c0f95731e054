/*
 * Bundles one player's mutable state as public fields with no methods: its views, callbacks,
 * handler, URLs and rendering choices. Whoever holds the instance reads and writes these fields
 * directly.
 */
package com.dradenor.yike.mvp.plugin.videoplayer;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.media.VideoFormat;
import com.google.android.exoplayer2.ui.PlayerView;
import com.brivolix.video_render.RendererCommon;
import com.brivolix.video_render.ZybPlayerView;

/**
 * 播放相关的变量整合到一个类
 */
public class PlayerProperty {
    public boolean isReady;

    /**
     * Starts at 0 and is stored as a long rather than a boolean.
     */
    public long useHardware = 0;

    public PlayerView mExoPlayerView;
    public ZybPlayerView mPlayerView;
    public RecyclingImageView mIvPlaceHolder;
    public RecyclingImageView mIvPause;
    public RelativeLayout mRlController;


    public long mInterval =  1000;
    public Handler mHandler;
    public IVideoPlayerCallback callBack;
    public CounterCallBack mCounterCallBack;
    public ICaptureCallBack mCaptureCallBack;
    /**
     * Defaults to aspect-fit scaling until something assigns another type.
     */
    public RendererCommon.ScalingType mScalingType = RendererCommon.ScalingType.SCALE_ASPECT_FIT;

    public VideoFormat bizTag;
    public ViewGroup parent;
    public View root;

    public String url;
    public String coverUrl;
    public String pauseUrl;
}
