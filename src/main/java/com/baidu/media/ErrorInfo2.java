package com.baidu.media;

import java.nio.ByteBuffer;

/**
 * One raw RGB video frame handed to the RTC capturer (PeerFactoryModel's render thread uploads {@link #buffer}
 * into a texture of width x height, then sets {@link #transformMatrix} for it), with its rotation in degrees and
 * its capture time in nanoseconds.
 */
public class ErrorInfo2 {
    public ByteBuffer buffer;
    public int width;
    public int height;
    public int rotation;
    public long timestampNs;
    public float[] transformMatrix;

    public ErrorInfo2(ByteBuffer buffer, int width, int height, int rotation, long timestampNs) {
        this.buffer = buffer;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.timestampNs = timestampNs;
    }
}
