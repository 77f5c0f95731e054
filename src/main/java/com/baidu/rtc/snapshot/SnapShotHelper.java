// Stand-in for the Baidu RTC SDK (com.baidu.rtc), which no registry serves: saves the frame a video view shows.
// The stand-in has no media engine, so a view never holds a frame and every snapshot fails.
package com.baidu.rtc.snapshot;

import com.baidu.rtc.RTCVideoView;

/** Saves the current frame of one RTCVideoView as an image file. */
public class SnapShotHelper {
    private final RTCVideoView videoView;

    public SnapShotHelper(RTCVideoView videoView) {
        this.videoView = videoView;
    }

    /** Answers callback (when given) with false: there is no rendered frame to save. */
    public void takeSnapShot(String path, SnapShotCallback callback) {
        if (callback != null) {
            callback.onSnapShotTake(false, path);
        }
    }
}
