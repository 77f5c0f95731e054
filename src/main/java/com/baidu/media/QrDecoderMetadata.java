package com.baidu.media;

/**
 * Extra result of decoding a QR code, carried in the decoder result's "other" slot: whether the
 * symbol was read mirrored. The reader lets it fix the finder points of a mirrored symbol.
 */
public final class QrDecoderMetadata {
    private final boolean mirrored;

    public QrDecoderMetadata(boolean mirrored) {
        this.mirrored = mirrored;
    }

    /**
     * For a mirrored symbol, swaps the bottom-left and top-right finder points (indexes 0 and 2)
     * in place. Arrays with fewer than 3 points are left alone.
     */
    public void applyToPoints(PointF2[] points) {
        if (!mirrored || points == null || points.length < 3) {
            return;
        }
        PointF2 bottomLeft = points[0];
        points[0] = points[2];
        points[2] = bottomLeft;
    }
}
