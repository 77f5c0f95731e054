package com.baidu.media;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * The outline of one animated shape: a start point, a list of cubic curves and whether the outline is
 * closed. A reusable instance can be set to the blend of two keyframe shapes with
 * {@link #interpolateBetween}.
 */
public class ShapeData2 {
    private final List<CubicCurveData> curves;
    private PointF initialPoint;
    private boolean closed;

    public ShapeData2(PointF initialPoint, boolean closed, List<CubicCurveData> curves) {
        this.initialPoint = initialPoint;
        this.closed = closed;
        this.curves = new ArrayList<>(curves);
    }

    public ShapeData2() {
        this.curves = new ArrayList<>();
    }

    public PointF getInitialPoint() {
        return initialPoint;
    }

    public boolean isClosed() {
        return closed;
    }

    public List<CubicCurveData> getCurves() {
        return curves;
    }

    /**
     * Sets this shape to the blend of two shapes at the given progress (0 gives shape1, 1 gives shape2).
     * When the curve counts differ, the shorter count is used.
     */
    public void interpolateBetween(ShapeData2 shapeData1, ShapeData2 shapeData2, float percentage) {
        if (initialPoint == null) {
            initialPoint = new PointF();
        }
        closed = shapeData1.isClosed() || shapeData2.isClosed();

        int count = Math.min(shapeData1.getCurves().size(), shapeData2.getCurves().size());
        if (curves.size() < count) {
            for (int i = curves.size(); i < count; i++) {
                curves.add(new CubicCurveData());
            }
        } else if (curves.size() > count) {
            for (int i = curves.size() - 1; i >= count; i--) {
                curves.remove(i);
            }
        }

        PointF initialPoint1 = shapeData1.getInitialPoint();
        PointF initialPoint2 = shapeData2.getInitialPoint();
        initialPoint.set(lerp(initialPoint1.x, initialPoint2.x, percentage),
                lerp(initialPoint1.y, initialPoint2.y, percentage));

        for (int i = curves.size() - 1; i >= 0; i--) {
            CubicCurveData curve1 = shapeData1.getCurves().get(i);
            CubicCurveData curve2 = shapeData2.getCurves().get(i);
            PointF cp11 = curve1.getControlPoint1();
            PointF cp21 = curve1.getControlPoint2();
            PointF v1 = curve1.getVertex();
            PointF cp12 = curve2.getControlPoint1();
            PointF cp22 = curve2.getControlPoint2();
            PointF v2 = curve2.getVertex();
            CubicCurveData target = curves.get(i);
            target.setControlPoint1(lerp(cp11.x, cp12.x, percentage), lerp(cp11.y, cp12.y, percentage));
            target.setControlPoint2(lerp(cp21.x, cp22.x, percentage), lerp(cp21.y, cp22.y, percentage));
            target.setVertex(lerp(v1.x, v2.x, percentage), lerp(v1.y, v2.y, percentage));
        }
    }

    private static float lerp(float start, float end, float fraction) {
        return start + fraction * (end - start);
    }

    @NonNull
    @Override
    public String toString() {
        return "ShapeData{numCurves=" + curves.size() + "closed=" + closed + '}';
    }
}
