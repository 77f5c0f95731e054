package com.baidu.media;

import java.nio.ByteBuffer;

/**
 * One decoded picture of the digital-human stream: width x height pixels, RGBA, 4 bytes a pixel,
 * rows tightly packed (the alpha channel lets the view behind show through). Renderers read
 * width and height to size their transform and hand the frame to a FrameDrawer.
 */
public final class VideoFrame {
    public final int width;
    public final int height;
    /** RGBA pixels, width * height * 4 bytes from position 0. */
    public final ByteBuffer rgba;

    public VideoFrame(int width, int height, ByteBuffer rgba) {
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("bad frame size " + width + "x" + height);
        }
        if (rgba == null || rgba.capacity() < width * height * 4) {
            throw new IllegalArgumentException("frame buffer smaller than " + width + "x" + height + " RGBA");
        }
        this.width = width;
        this.height = height;
        this.rgba = rgba;
    }
}
