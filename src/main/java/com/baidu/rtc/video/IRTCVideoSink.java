// Stand-in for the Baidu RTC SDK (com.baidu.rtc), which no registry serves: a renderer of the room's video frames.
package com.baidu.rtc.video;

/** A sink the room's video frames are rendered to (RTCVideoView). */
public interface IRTCVideoSink {

    /** Told the size of the first frame a view renders. */
    interface VideoFrameListener {
        void onFrame(int width, int height);
    }
}
