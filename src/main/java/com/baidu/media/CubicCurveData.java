/*
 * Holds one cubic curve segment as three mutable points: two control points and the vertex, each
 * changed in place through its setter.
 */
package com.baidu.media;

import android.annotation.SuppressLint;
import android.graphics.PointF;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class CubicCurveData {
    private final PointF controlPoint1;
    private final PointF controlPoint2;
    private final PointF vertex;

    /**
     * Starts all three points at the origin, each a fresh PointF that only this object holds.
     */
    public CubicCurveData() {
        controlPoint1 = new PointF();
        controlPoint2 = new PointF();
        vertex = new PointF();
    }

    /**
     * Stores the given PointF references as they are, so setter calls here change the caller's
     * points and the caller's changes show here too.
     */
    public CubicCurveData(PointF controlPoint1, PointF controlPoint2, PointF vertex) {
        this.controlPoint1 = controlPoint1;
        this.controlPoint2 = controlPoint2;
        this.vertex = vertex;
    }

    public void setControlPoint2(float x, float y) {
        controlPoint2.set(x, y);
    }

    public PointF getControlPoint1() {
        return controlPoint1;
    }

    public PointF getVertex() {
        return vertex;
    }

    public PointF getControlPoint2() {
        return controlPoint2;
    }

    public void setVertex(float x, float y) {
        vertex.set(x, y);
    }

    public void setControlPoint1(float x, float y) {
        controlPoint1.set(x, y);
    }

    @SuppressLint("DefaultLocale")
    @NonNull
    @Override
    public String toString() {
        // Prints the vertex first, then cp1 and cp2, each to two decimals, e.g. v=1.00,2.50
        // cp1=0.00,0.00 cp2=3.25,4.00; the default locale may print commas as decimal marks.
        return String.format("v=%.2f,%.2f cp1=%.2f,%.2f cp2=%.2f,%.2f",
                vertex.x, vertex.y, controlPoint1.x, controlPoint1.y, controlPoint2.x, controlPoint2.y);
    }
}
