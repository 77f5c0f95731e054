package com.baidu.media;

/**
 * Size of the decoded video as a player reports it to {@link VideoFrameListener}: width and height in pixels, the
 * rotation the renderer did not apply, and the width/height ratio of one pixel.
 */
public final class VideoSize2 {
    public final int width;
    public final int height;
    public final int unappliedRotationDegrees;
    public final float pixelWidthHeightRatio;

    public VideoSize2(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        this.width = width;
        this.height = height;
        this.unappliedRotationDegrees = unappliedRotationDegrees;
        this.pixelWidthHeightRatio = pixelWidthHeightRatio;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VideoSize2)) {
            return false;
        }
        VideoSize2 other = (VideoSize2) o;
        return width == other.width && height == other.height
                && unappliedRotationDegrees == other.unappliedRotationDegrees
                && pixelWidthHeightRatio == other.pixelWidthHeightRatio;
    }

    @Override
    public int hashCode() {
        int result = 7;
        result = 31 * result + width;
        result = 31 * result + height;
        result = 31 * result + unappliedRotationDegrees;
        result = 31 * result + Float.floatToIntBits(pixelWidthHeightRatio);
        return result;
    }
}
