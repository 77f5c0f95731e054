package com.baidu.media;

import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;

import androidx.annotation.Nullable;

/**
 * Drawing helpers of the vector animation layers: screen density, the scale of a transform
 * matrix, and trimming a path to the visible part given by a trim-path content.
 */
public final class CubicKeyHasher {
    private static final float INV_SQRT_2 = (float) (Math.sqrt(2) / 2.0);

    private static final PathMeasure pathMeasure = new PathMeasure();
    private static final Path tempPath = new Path();
    private static final Path tempPath2 = new Path();
    private static final float[] points = new float[4];

    private CubicKeyHasher() {
    }

    /** Pixels per dp of the screen. */
    public static float getDensityScale() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * The uniform scale a matrix applies: the length that a unit diagonal segment has after the
     * transform.
     */
    public static float getMatrixScale(Matrix matrix) {
        points[0] = 0;
        points[1] = 0;
        points[2] = INV_SQRT_2;
        points[3] = INV_SQRT_2;
        matrix.mapPoints(points);
        float dx = points[2] - points[0];
        float dy = points[3] - points[1];
        return (float) Math.hypot(dx, dy);
    }

    /** Trims path to the trim content's current range; nothing happens when trimPath is null. */
    public static void applyTrimPathIfNeeded(Path path, @Nullable ShapeGroupContent trimPath) {
        if (trimPath == null) {
            return;
        }
        applyTrimPath(path, trimPath);
    }

    /**
     * Trims path to the part between the trim content's start and end (percent of the length),
     * shifted by its offset (degrees, 360 = the whole length). A range that wraps past the end
     * continues at the start of the path.
     */
    public static void applyTrimPath(Path path, @Nullable ShapeGroupContent trimPath) {
        if (trimPath == null) {
            return;
        }
        float start = ((Float) trimPath.getStartAnimation().getValue()) / 100f;
        float end = ((Float) trimPath.getEndAnimation().getValue()) / 100f;
        float offset = ((Float) trimPath.getOffsetAnimation().getValue()) / 360f;
        if (start == 0f && end == 1f) {
            return;
        }
        pathMeasure.setPath(path, false);
        float length = pathMeasure.getLength();
        if (length < 1f || Math.abs(end - start - 1f) < 0.01f) {
            return;
        }
        float newStart = length * Math.min(start, end) + offset * length;
        float newEnd = length * Math.max(start, end) + offset * length;
        if (newStart >= length && newEnd >= length) {
            newStart = floorMod(newStart, length);
            newEnd = floorMod(newEnd, length);
        }
        if (newStart < 0) {
            newStart = floorMod(newStart, length);
        }
        if (newEnd < 0) {
            newEnd = floorMod(newEnd, length);
        }
        if (newStart == newEnd) {
            path.reset();
            return;
        }
        if (newStart >= newEnd) {
            newStart -= length;
        }
        tempPath.reset();
        pathMeasure.getSegment(newStart, newEnd, tempPath, true);
        if (newEnd > length) {
            // The range runs past the end: the rest comes from the start of the path.
            tempPath2.reset();
            pathMeasure.getSegment(0, newEnd % length, tempPath2, true);
            tempPath.addPath(tempPath2);
        } else if (newStart < 0) {
            // The range starts before 0: its first part comes from the end of the path.
            tempPath2.reset();
            pathMeasure.getSegment(length + newStart, length, tempPath2, true);
            tempPath.addPath(tempPath2);
        }
        path.set(tempPath);
    }

    private static float floorMod(float x, float y) {
        return x - y * (float) Math.floor(x / y);
    }
}
