package com.baidu.media;

/**
 * A size or position pair animated by the pick-up animation (interpolated by its SizeEvaluator).
 */
public class FloatPoint {
    public final float x;
    public final float y;

    public FloatPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return "FloatPoint(" + x + ", " + y + ")";
    }
}
