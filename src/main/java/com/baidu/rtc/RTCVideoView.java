// Stand-in for the Baidu RTC SDK (com.baidu.rtc), which no registry serves: the view a room renders a stream into.
// The stand-in has no media engine: the view stays empty, so no first frame and no stuck event are ever reported.
package com.baidu.rtc;

import android.content.Context;
import android.view.View;

import com.baidu.rtc.video.IRTCVideoSink;

import org.webrtc.RendererCommon;

/** A video view of a room (BaiduRtcRoom.setLocalDisplay / setRemoteDisplay). */
public class RTCVideoView extends View implements IRTCVideoSink {

    /** Told how long the video stalled, once a stall passes the stuck interval. */
    public interface OnVideoStuckCallback {
        void onVideoStuck(long milliseconds);
    }

    private IRTCVideoSink.VideoFrameListener firstFrameListener;
    private OnVideoStuckCallback stuckCallback;
    private int stuckInterval;
    private RendererCommon.ScalingType scalingType = RendererCommon.ScalingType.SCALE_ASPECT_FIT;

    public RTCVideoView(Context context) {
        super(context);
    }

    public void setFirstFrameEventListener(IRTCVideoSink.VideoFrameListener listener) {
        this.firstFrameListener = listener;
    }

    /** Stall length (ms) after which the stuck callback is told. */
    public void setStuckInterval(int stuckInterval) {
        this.stuckInterval = stuckInterval;
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
        this.scalingType = scalingType;
    }

    public void setVideoStuckCallback(OnVideoStuckCallback callback) {
        this.stuckCallback = callback;
    }
}
