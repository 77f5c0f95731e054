/*
 * Makes each keyframe's start and end gradients share one set of positions before the list is
 * handed to ListValue. When the position counts differ, both ends are resampled at the sorted,
 * de-duplicated union of their positions. The caller's list is changed in place.
 */
package com.baidu.media;

import java.util.Arrays;
import java.util.List;

/**
 * Re-samples keyframes whose start and end values have a different number of positions
 * onto a merged set of positions.
 */
public class FloatCurveAligner extends ListValue<ColorGradient, ColorGradient> {

    public FloatCurveAligner(List<Keyframe2<ColorGradient>> keyframes) {
        super(alignAll(keyframes));
    }

    private static List<Keyframe2<ColorGradient>> alignAll(
            List<Keyframe2<ColorGradient>> keyframes) {
        for (int i = 0; i < keyframes.size(); i++) {
            // set replaces each element in place, so the list must allow element replacement.
            keyframes.set(i, alignPair(keyframes.get(i)));
        }
        return keyframes;
    }

    private static Keyframe2<ColorGradient> alignPair(Keyframe2<ColorGradient> keyframe) {
        ColorGradient start = keyframe.startValue;
        ColorGradient end = keyframe.endValue;

        // Only the counts are compared, so ends of equal length pass through untouched, as do
        // keyframes missing either end.
        if (start == null || end == null || start.getPositions().length == end.getPositions().length) {
            return keyframe;
        }

        float[] positions = mergeKnots(start.getPositions(), end.getPositions());
        return keyframe.withValues(start.sampleAt(positions), end.sampleAt(positions));
    }

    static float[] mergeKnots(float[] a, float[] b) {
        // Concatenate both arrays, sort them and drop repeated values.
        final int length = a.length + b.length;
        float[] merged = new float[length];

        System.arraycopy(a, 0, merged, 0, a.length);
        System.arraycopy(b, 0, merged, a.length, b.length);

        Arrays.sort(merged);

        int j = 0;
        // NaN equals nothing, so the first element is always kept. For example, a={0,0.5,1} and
        // b={0,1} sort to {0,0,0.5,1,1} and compact to {0,0.5,1}, with j=3.
        float prev = Float.NaN;
        for (int i = 0; i < length; i++) {
            if (merged[i] != prev) {
                merged[j++] = merged[i];
                prev = merged[i];
            }
        }

        return Arrays.copyOfRange(merged, 0, j);
    }

    @Override
    public AbstractCompositeBase<ColorGradient, ColorGradient> getKeyframeValue() {
        return new ColorGradientComposite(values);
    }
}
