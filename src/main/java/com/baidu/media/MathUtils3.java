/*
 * Static helpers: floor-based integer modulo, linear interpolation, clamping, range tests, point
 * addition, key-path matching for shape contents, and conversion of a shape's segments into an
 * android Path. Each method keeps no state of its own and works only on the arguments it is
 * handed.
 */
package com.baidu.media;

import android.graphics.Path;
import android.graphics.PointF;

import androidx.annotation.FloatRange;

import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.model.KeyPathElement;

import java.util.List;

public class MathUtils3 {
    /**
     * Integer division rounded toward negative infinity. For -7 / 2, Java gives -3; the signs
     * differ and 2 * -3 is not -7, so the result is -4. A zero divisor throws ArithmeticException.
     */
    private static int floorDiv(int dividend, int divisor) {
        int quotient = dividend / divisor;
        return ((dividend ^ divisor) >= 0) || divisor * quotient == dividend ? quotient : quotient - 1;
    }

    private static int floorMod(int dividend, int divisor) {
        // The remainder takes the divisor's sign: -7 mod 2 is -7 - 2 * -4 = 1.
        return dividend - (divisor * floorDiv(dividend, divisor));
    }

    static int floorModFloat(float dividend, float divisor) {
        // Both floats are truncated toward zero first, so (-7.5, 2.9) becomes (-7, 2) and yields
        // 1. A divisor below 1 in magnitude truncates to 0 and throws.
        return floorMod((int) dividend, (int) divisor);
    }

    public static double lerpDouble(double start, double end, @FloatRange(from = 0.0d, to = 1.0d) double fraction) {
        return ((end - start) * fraction) + start;
    }

    public static int lerpInt(int start, int end, @FloatRange(from = 0.0d, to = 1.0d) float fraction) {
        // The cast truncates toward zero: lerpInt(0, 10, 0.55f) gives 5.
        return (int) (start + (fraction * (end - start)));
    }

    public static float lerp(float start, float end, @FloatRange(from = 0.0d, to = 1.0d) float fraction) {
        return ((end - start) * fraction) + start;
    }

    public static PointF addPoints(PointF first, PointF second) {
        return new PointF(first.x + second.x, first.y + second.y);
    }

    public static void addKeyPathIfMatches(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath, PathShapeContent content) {
        // The content's name is appended to the partial path only when the key path matches that
        // name at this depth.
        if (keyPath.matches(content.getName(), depth)) {
            KeyPath matched = currentPartialKeyPath.addKey(content.getName());
            // Only contents that take value callbacks can be resolved onto the key path.
            accumulator.add(content instanceof KeyPathElement ? matched.resolve((KeyPathElement) content) : matched);
        }
    }

    public static float clampFloat(float value, float min, float max) {
        // When min exceeds max, the outer max wins and min is returned; clampInt behaves the same
        // way.
        return Math.max(min, Math.min(max, value));
    }

    public static int clampInt(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    public static boolean isInRange(float value, float min, float max) {
        return value >= min && value <= max;
    }

    public static void buildPath(ShapeData2 shapePathData, Path path) {
        path.reset();
        PointF startPoint = shapePathData.getInitialPoint();
        path.moveTo(startPoint.x, startPoint.y);
        // currentPoint tracks the previous vertex, so each segment can be tested against its own
        // start point.
        PointF currentPoint = new PointF(startPoint.x, startPoint.y);
        int i = 0;
        while (i < shapePathData.getCurves().size()) {
            CubicCurveData segment = shapePathData.getCurves().get(i);
            PointF firstControl = segment.getControlPoint1();
            PointF secondControl = segment.getControlPoint2();
            PointF endPoint = segment.getVertex();
            // A segment whose controls sit on its endpoints is a straight line
            if (firstControl.equals(currentPoint) && secondControl.equals(endPoint)) {
                path.lineTo(endPoint.x, endPoint.y);
            } else {
                path.cubicTo(firstControl.x, firstControl.y, secondControl.x, secondControl.y, endPoint.x, endPoint.y);
            }
            currentPoint.set(endPoint.x, endPoint.y);
            i++;
        }
        if (shapePathData.isClosed()) {
            path.close();
        }
    }
}
