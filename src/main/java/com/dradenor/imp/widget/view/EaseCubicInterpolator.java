package com.dradenor.imp.widget.view;

import android.view.animation.Interpolator;

/**
 * Cubic-bezier easing as in CSS cubic-bezier(x1, y1, x2, y2): the curve runs from (0, 0) to (1, 1)
 * with control points (x1, y1) and (x2, y2); for an input time x it returns the curve's y at that x.
 * E.g. (0.42, 0, 1, 1) is ease-in and (0, 0, 0.58, 1) is ease-out.
 */
public class EaseCubicInterpolator implements Interpolator {

    private static final int NEWTON_ITERATIONS = 8;
    private static final float EPSILON = 1e-6f;

    private final float x1;
    private final float y1;
    private final float x2;
    private final float y2;

    public EaseCubicInterpolator(float x1, float y1, float x2, float y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    @Override
    public float getInterpolation(float input) {
        if (input <= 0f) {
            return 0f;
        }
        if (input >= 1f) {
            return 1f;
        }
        return bezier(solveT(input), y1, y2);
    }

    /** Finds the curve parameter t whose x equals the given time (Newton, then bisection). */
    private float solveT(float x) {
        float t = x;
        for (int i = 0; i < NEWTON_ITERATIONS; i++) {
            float err = bezier(t, x1, x2) - x;
            if (Math.abs(err) < EPSILON) {
                return t;
            }
            float slope = slope(t, x1, x2);
            if (Math.abs(slope) < EPSILON) {
                break;
            }
            t -= err / slope;
        }
        float lo = 0f;
        float hi = 1f;
        t = x;
        while (lo < hi) {
            float value = bezier(t, x1, x2);
            if (Math.abs(value - x) < EPSILON) {
                return t;
            }
            if (x > value) {
                lo = t;
            } else {
                hi = t;
            }
            float next = (lo + hi) / 2f;
            if (next == t) {
                break;
            }
            t = next;
        }
        return t;
    }

    /** One coordinate of the bezier with end points 0 and 1 and control values p1, p2. */
    private static float bezier(float t, float p1, float p2) {
        float u = 1f - t;
        return 3f * u * u * t * p1 + 3f * u * t * t * p2 + t * t * t;
    }

    private static float slope(float t, float p1, float p2) {
        float u = 1f - t;
        return 3f * u * u * p1 + 6f * u * t * (p2 - p1) + 3f * t * t * (1f - p2);
    }
}
