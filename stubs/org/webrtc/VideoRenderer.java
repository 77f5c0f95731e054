// Stand-in for the customised WebRTC VideoRenderer (a render container over a main and a sub view), which the served WebRTC SDK lacks.
package org.webrtc;

/**
 * Render container for a remote video track: every frame goes to the main view and, when there is
 * one, to the sub view (whose size the caller gives as subWidth x subHeight). Attach it with
 * VideoTrack.addSink. nativeVideoRenderer is the handle of a native-side renderer; this stand-in has
 * none, so it stays 0.
 */
public class VideoRenderer implements VideoSink {

    public final long nativeVideoRenderer;

    private final VideoSink mainSink;
    private final VideoSink subSink;
    private final int subWidth;
    private final int subHeight;

    public VideoRenderer(VideoSink mainSink, VideoSink subSink, int subWidth, int subHeight) {
        this.nativeVideoRenderer = 0L;
        this.mainSink = mainSink;
        this.subSink = subSink;
        this.subWidth = subWidth;
        this.subHeight = subHeight;
    }

    @Override
    public void onFrame(VideoFrame frame) {
        if (mainSink != null) {
            mainSink.onFrame(frame);
        }
        if (subSink != null && subWidth > 0 && subHeight > 0) {
            subSink.onFrame(frame);
        }
    }
}
