/*
 * Animates a point along a path. For each keyframe it returns the position at the given fraction
 * of the path's length, unless the keyframe has no path or a value callback supplies an override.
 * A PathMeasure is cached per keyframe. One PointF is reused for every result, so a returned point
 * changes on the next call.
 */
package com.baidu.media;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import com.baidu.media.gq4;
import com.baidu.media.ks2;

import java.util.List;

public class PathKeyframeAnimation2 extends BaseKeyframeAnimation2<PointF> {
    private final PointF currentPoint;
    private final float[] pathPoint;
    private gq4 cachedKeyframe;
    private PathMeasure pathMeasure;
    {
        currentPoint = new PointF();
        pathPoint = new float[2];
    }

    public PathKeyframeAnimation2(List<? extends ks2<PointF>> keyframes) {
        super(keyframes);
    }

    @Override
    public PointF getValue(ks2<PointF> keyframe, float keyframeProgress) {
        gq4 pathKeyframe = (gq4) keyframe;
        Path path = pathKeyframe.Wkb();
        // Without a path, the keyframe's stored value is returned unchanged.
        if (path == null) {
            return keyframe.j7i9;
        }
        if (this.valueCallback != null) {
            // A non-null callback result wins; a null result falls through to sampling the path.
            PointF result = (PointF) this.valueCallback.interpolateValue(pathKeyframe.Wkb, pathKeyframe.kxT, pathKeyframe.j7i9, pathKeyframe.gtk, getLinearProgress(), keyframeProgress, getProgress());
            if (result != null) {
                return result;
            }
        }
        // the measure is rebuilt only when the keyframe changes
        if (this.cachedKeyframe != pathKeyframe) {
            this.pathMeasure = new PathMeasure(path, false);
            this.cachedKeyframe = pathKeyframe;
        }
        float length = this.pathMeasure.getLength();
        // Progress scales the arc length: on a 100-unit path, progress 0.25 samples the point 25
        // units from the start. The tangent is not requested.
        this.pathMeasure.getPosTan(length * keyframeProgress, this.pathPoint, null);
        this.currentPoint.set(this.pathPoint[0], this.pathPoint[1]);
        return this.currentPoint;
    }
}
