/*
 * Animates a point along each keyframe's path, mapping a progress fraction to a position on the
 * path's length. A keyframe without a path yields its start value, and a value callback that
 * returns non-null overrides the computed point. The PathMeasure, position array and PointF are
 * reused across calls.
 */
package com.baidu.media;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import java.util.List;

public class PathPointAnimation extends CompositeSource<PointF> {
    private PathKeyframeData lastPath;
    private final PointF point;
    private final float[] position;
    private final PathMeasure pathMeasure;

    public PathPointAnimation(List<? extends Keyframe2<PointF>> list) {
        super(list);
        this.point = new PointF();
        this.position = new float[2];
        this.pathMeasure = new PathMeasure();
    }

    @Override
    public PointF getValue(Keyframe2<PointF> keyframe, float f) {
        // Every keyframe is assumed to be PathKeyframeData; any other type throws
        // ClassCastException here.
        PathKeyframeData pathKeyframe = (PathKeyframeData) keyframe;
        Path path = pathKeyframe.getPath();
        if (path == null) {
            return keyframe.startValue;
        }
        FrameValueCallback<PointF> callback = this.valueCallback;
        if (callback != null) {
            PointF pointF = callback.getValueInternal(pathKeyframe.startFrame, pathKeyframe.endFrame, pathKeyframe.startValue, pathKeyframe.endValue, getProgress(), f, getLinearProgress());
            if (pointF != null) {
                return pointF;
            }
        }
        // Re-measure only when the keyframe's path changes
        if (this.lastPath != pathKeyframe) {
            this.pathMeasure.setPath(path, false);
            this.lastPath = pathKeyframe;
        }
        // f scales the total arc length. For example, a length of 200 with f 0.25 gives a distance
        // of 50 along the path.
        float length = this.pathMeasure.getLength() * f;
        float[] fArr = this.position;
        // Writes x and y into position; passing null skips the tangent.
        this.pathMeasure.getPosTan(length, fArr, null);
        PointF pointF2 = this.point;
        float[] fArr2 = this.position;
        pointF2.set(fArr2[0], fArr2[1]);
        // The same PointF is returned on every call and is overwritten by the next call, so
        // callers must copy it to keep a value.
        return this.point;
    }
}
