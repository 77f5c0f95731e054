package com.baidu.media;

/** Point with an additional depth value. */
public final class MidpointPoint extends PointF2 {

    private final float depth;

    MidpointPoint(float x, float y, float depth) {
        super(x, y);
        this.depth = depth;
    }

    /**
     * Returns a {@link MidpointPoint} halfway between this {@link MidpointPoint} and the given
     * coordinates, with the depth averaged as well.
     */
    MidpointPoint midpoint(float otherY, float otherX, float otherDepth) {
        // Arguments come y before x. Example: (x 2, y 4, depth 6) with otherY 8, otherX 0,
        // otherDepth 2 gives (1, 6, 4).
        float midX = (getX() + otherX) / 2;
        float midY = (getY() + otherY) / 2;
        float midDepth = (depth + otherDepth) / 2;
        return new MidpointPoint(midX, midY, midDepth);
    }

    /**
     * Returns whether the given coordinates are within the given threshold of this {@link MidpointPoint}
     * and the threshold is close to this point's depth.
     */
    boolean isWithin(float threshold, float y, float x) {
        // Arguments come y before x; each axis distance must be at most threshold, bounds
        // included.
        if (Math.abs(y - getY()) <= threshold && Math.abs(x - getX()) <= threshold) {
            // Example: depth 3 with threshold 5 gives difference 2, which is at most 3, so this
            // passes.
            float depthDifference = Math.abs(threshold - this.depth);
            return (depthDifference <= 1f || depthDifference <= this.depth);
        }
        return false;
    }
}
