// Stand-in for ZybPlayerView of the player's video render library (com.brivolix.video_render, not
// served). That library follows WebRTC's renderer, so this is WebRTC's SurfaceViewRenderer plus what
// the player asks of its view: the last frame shown (for captures) and the rectangle of the video
// this view shows when one stream is split over two views (scaled by the ratio the player sets
// when the stream is smaller than its reference size; a negative x or y means the whole frame).
package com.brivolix.video_render;

import android.content.Context;
import android.util.AttributeSet;

import com.brivolix.utils.SerialSchedule;

import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoFrame;

public class ZybPlayerView extends SurfaceViewRenderer {
    private final Object frameLock = new Object();
    private VideoFrame lastFrame;
    private int renderX = -1;
    private int renderY = -1;
    private int renderWidth;
    private int renderHeight;
    private float ratio = 1f;
    private SerialSchedule serialScheduler;

    public ZybPlayerView(Context context) {
        super(context);
    }

    public ZybPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Keeps the frame as the last one shown, then renders it. */
    @Override
    public void onFrame(VideoFrame frame) {
        frame.retain();
        synchronized (frameLock) {
            if (lastFrame != null) {
                lastFrame.release();
            }
            lastFrame = frame;
        }
        super.onFrame(frame);
    }

    /** The last frame rendered, or null before the first one. */
    public VideoFrame getLastI420Frame() {
        synchronized (frameLock) {
            return lastFrame;
        }
    }

    @Override
    public void release() {
        synchronized (frameLock) {
            if (lastFrame != null) {
                lastFrame.release();
                lastFrame = null;
            }
        }
        super.release();
    }

    /** The scheduler the player runs its calls on. */
    public void setSerialScheduler(SerialSchedule serialScheduler) {
        this.serialScheduler = serialScheduler;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setRenderX(int renderX) {
        this.renderX = renderX;
    }

    public void setRenderY(int renderY) {
        this.renderY = renderY;
    }

    public void setRenderWith(int renderWidth) {
        this.renderWidth = renderWidth;
    }

    public void setRenderHeight(int renderHeight) {
        this.renderHeight = renderHeight;
    }

    public int getRenderX() {
        return renderX < 0 ? renderX : (int) (renderX * ratio);
    }

    public int getRenderY() {
        return renderY < 0 ? renderY : (int) (renderY * ratio);
    }

    public int getRenderWith() {
        return (int) (renderWidth * ratio);
    }

    public int getRenderHeight() {
        return (int) (renderHeight * ratio);
    }

    /**
     * The customised renderer's switch for the border it can draw around the video (called as the
     * view is set up); the stand-in draws no border and keeps only the switch.
     */
    public void EnableBorder() {
        borderEnabled = true;
    }

    private boolean borderEnabled;
}
