/*
 * Interpolates a PointF between a keyframe's start and end values, letting a registered value
 * callback override the result.
 */
package com.baidu.media;

import android.graphics.PointF;

import java.util.List;

public class PointFEvaluator extends ListChain<PointF> {
    private final PointF tempPoint = new PointF();

    public PointFEvaluator(List<Keyframe<PointF>> list) {
        super(list);
    }

    @Override
    public PointF getValue(Keyframe<PointF> keyframe, float progress) {
        PointF callbackValue;
        Object startValue = keyframe.startValue;
        Object endValue;
        // Both values are required; a keyframe missing either throws IllegalStateException.
        if (startValue == null || (endValue = keyframe.endValue) == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        PointF startPoint = (PointF) startValue;
        PointF endPoint = (PointF) endValue;
        AnimatedValue<PointF> callback = valueCallback;
        // A null result from the callback falls through to plain linear interpolation.
        if (callback != null && (callbackValue = callback.interpolateValue(keyframe.startFrame, keyframe.endFrame, startPoint, endPoint, progress, getStartProgress(), getEndProgress())) != null) {
            return callbackValue;
        }
        // Example: start (0, 0), end (10, 20) and progress 0.25 give (2.5, 5). The same tempPoint
        // instance is returned on every call, so callers must copy it to keep a value.
        this.tempPoint.set(startPoint.x + (progress * (endPoint.x - startPoint.x)), startPoint.y + (progress * (endPoint.y - startPoint.y)));
        return this.tempPoint;
    }
}
