/*
 * Interpolates a PointF between a keyframe's start and end values. It first offers the value to an
 * optional callback and otherwise blends linearly into one reused point.
 */
package com.baidu.media;

import android.graphics.PointF;

import java.util.List;

public class PointKeyframeEvaluator extends CompositeSource<PointF> {

    /**
     * Reused for every result, so a caller that keeps a returned point must copy it before the
     * next evaluation.
     */
    private final PointF tempPoint = new PointF();

    public PointKeyframeEvaluator(List<Keyframe2<PointF>> keyframes) {
        super(keyframes);
    }

    @Override
    protected PointF interpolateValue(Keyframe2<PointF> keyframes, float ratio,
                                      float progressStartWithInterpolator, float progressEndWithInterpolator) {
        if (keyframes.startValue == null || keyframes.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        PointF startValue = keyframes.startValue;
        PointF endValue = keyframes.endValue;

        // A non-null callback result wins, and a null result falls back to linear interpolation.
        if (valueCallback != null) {
            PointF value = valueCallback.getValueInternal(keyframes.startFrame, keyframes.endFrame,
                    startValue, endValue,
                    ratio, getLinearCurrentKeyframeProgress(), getInterpolatedCurrentKeyframeProgress());
            if (value != null) {
                return value;
            }
        }

        // x blends by progressStartWithInterpolator and y by progressEndWithInterpolator; e.g.
        // start (0,0), end (10,20) and both 0.5 give (5,10).
        tempPoint.set(startValue.x + (progressStartWithInterpolator * (endValue.x - startValue.x)),
                startValue.y + (progressEndWithInterpolator * (endValue.y - startValue.y)));
        return tempPoint;
    }

    @Override
    public PointF getValue(Keyframe2<PointF> keyframe, float progress) {
        return interpolateValue(keyframe, progress, progress, progress);
    }
}
