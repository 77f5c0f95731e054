package com.baidu.media;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.List;

/**
 * Turns a {@link ShapeData2} outline into an android {@link Path}.
 */
public final class ShapePathUtils {

    private ShapePathUtils() {
    }

    /**
     * Resets {@code outPath} and fills it with the shape: a move to the start point, one cubic (or a line,
     * when both control points sit on the vertices) per curve, and a close when the shape is closed.
     */
    public static void fillPath(ShapeData2 shapeData, Path outPath) {
        outPath.reset();
        PointF initialPoint = shapeData.getInitialPoint();
        outPath.moveTo(initialPoint.x, initialPoint.y);
        PointF current = new PointF(initialPoint.x, initialPoint.y);
        List<CubicCurveData> curves = shapeData.getCurves();
        for (int i = 0; i < curves.size(); i++) {
            CubicCurveData curve = curves.get(i);
            PointF cp1 = curve.getControlPoint1();
            PointF cp2 = curve.getControlPoint2();
            PointF vertex = curve.getVertex();
            if (cp1.equals(current.x, current.y) && cp2.equals(vertex.x, vertex.y)) {
                // Control points on the end points: a straight segment.
                outPath.lineTo(vertex.x, vertex.y);
            } else {
                outPath.cubicTo(cp1.x, cp1.y, cp2.x, cp2.y, vertex.x, vertex.y);
            }
            current.set(vertex.x, vertex.y);
        }
        if (shapeData.isClosed()) {
            outPath.close();
        }
    }
}
