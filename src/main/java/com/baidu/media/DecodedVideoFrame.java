/*
 * Carries one decoded video frame as I420 bytes with its size and presentation time in
 * microseconds, plus two mutable fields for render bookkeeping.
 */
package com.baidu.media;

import java.util.Arrays;

public final class DecodedVideoFrame {
    public final int width;
    public final int height;
    public final byte[] i420;
    public final long ptsUs;
    public long lastRenderedPts;
    public boolean keyFrame;

    public DecodedVideoFrame(int width, int height, byte[] i420, long ptsUs) {
        this.width = width;
        this.height = height;
        this.i420 = i420;
        this.ptsUs = ptsUs;
        // -1 means no render timestamp has been recorded yet.
        this.lastRenderedPts = -1;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DecodedVideoFrame)) return false;

        // Equality uses width, height, buffer contents and ptsUs only; lastRenderedPts and
        // keyFrame are ignored, so frames differing only there compare equal.
        DecodedVideoFrame otherFrame = (DecodedVideoFrame) other;
        if (this.width != otherFrame.width) return false;
        if (this.height != otherFrame.height) return false;
        // Compares the pixel bytes element by element, not the array references.
        if (!Arrays.equals(this.i420, otherFrame.i420)) return false;
        return this.ptsUs == otherFrame.ptsUs;
    }

    @Override
    public final int hashCode() {
        // Hashes the same four fields equals compares, so equal frames get equal hashes.
        int result = this.width;
        result = 31 * result + this.height;
        result = 31 * result + Arrays.hashCode(this.i420);
        result = 31 * result + Long.hashCode(this.ptsUs);
        return result;
    }

    @Override
    public final String toString() {
        // Prints every byte of the buffer, so the text grows with the frame size.
        return "DecodedVideoFrame(width=" + this.width +
            ", height=" + this.height +
            ", i420=" + Arrays.toString(this.i420) +
            ", ptsUs=" + this.ptsUs + ")";
    }
}
