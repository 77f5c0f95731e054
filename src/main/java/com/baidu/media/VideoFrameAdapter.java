/*
 * Crops and scales a WebRTC VideoFrame as FrameAdaptationParameters direct and hands the result to
 * a VideoProcessor sink, or drops it when params ask for a drop.
 */
package com.baidu.media;

import androidx.annotation.Nullable;

import org.webrtc.VideoFrame;
import org.webrtc.VideoProcessor;

public final class VideoFrameAdapter {

    public static void deliverAdapted(VideoProcessor sink, VideoFrame frame,
                               VideoProcessor.FrameAdaptationParameters params) {
        VideoFrame adapted = adaptFrame(frame, params);
        if (adapted != null) {
            sink.onFrameCaptured(adapted);
            // The adapted frame is released right after the sink returns, so a sink that keeps it
            // longer must retain it.
            adapted.release();
        }
    }

    @Nullable
    public static VideoFrame adaptFrame(VideoFrame sourceFrame,
                                 VideoProcessor.FrameAdaptationParameters params) {
        if (params.drop) {
            return null;
        }
        VideoFrame.Buffer scaled = sourceFrame.getBuffer().cropAndScale(
                params.cropX, params.cropY,
                params.cropWidth, params.cropHeight,
                params.scaleWidth, params.scaleHeight);
        // Keeps the source rotation but takes the timestamp from params.
        return new VideoFrame(scaled, sourceFrame.getRotation(), params.timestampNs);
    }
}
