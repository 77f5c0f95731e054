package com.baidu.media;

import android.content.res.Resources;
import android.graphics.Path;
import android.graphics.PointF;

import androidx.annotation.Nullable;

/**
 * Screen density and path helpers of the animation renderer: animation values given in dp are multiplied by the
 * device scale, and a path keyframe is a straight line or a cubic curve through its control points.
 */
public final class DensityUtils {
    private DensityUtils() {
    }

    /** The device's display density (pixels per dp). */
    public static float getDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    /** The factor dp values of an animation are scaled by: the display density. */
    public static float getScale() {
        return getDensity();
    }

    /**
     * A path from start to end; the control points are relative to start and end. With no (or zero) control
     * points the path is a straight line.
     */
    public static Path createPath(PointF startPoint, PointF endPoint, @Nullable PointF cp1, @Nullable PointF cp2) {
        Path path = new Path();
        path.moveTo(startPoint.x, startPoint.y);
        if (cp1 != null && cp2 != null && (cp1.length() != 0 || cp2.length() != 0)) {
            path.cubicTo(
                    startPoint.x + cp1.x, startPoint.y + cp1.y,
                    endPoint.x + cp2.x, endPoint.y + cp2.y,
                    endPoint.x, endPoint.y);
        } else {
            path.lineTo(endPoint.x, endPoint.y);
        }
        return path;
    }
}
