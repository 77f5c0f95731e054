package com.baidu.media;

/** Receives every new VideoFrame a producer (a digital-human session) outputs; called off the GL thread. */
public interface FrameListener {
    void onFrameAvailable(VideoFrame frame);
}
