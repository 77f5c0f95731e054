/*
 * Produces an Android Path for a keyframe by interpolating two shapes, passing the result through
 * optional modifiers and filling one reused Path. The same Path and shape objects are rewritten on
 * each call, so a returned Path changes when getValue() runs again.
 */
package com.baidu.media;

import android.graphics.Path;

import androidx.annotation.Nullable;

import java.util.List;

public class PathKeyframeAnimation4 extends AbstractCompositeBase<ShapeData2, Path> {
    private final Path resultPath = new Path();
    private final ShapeData2 tempShape = new ShapeData2();
    private List<Transformer2> pathModifiers;
    public PathKeyframeAnimation4(List<Keyframe2<ShapeData2>> keyframes) {
        super(keyframes);
    }

    public void setPathModifiers(@Nullable List<Transformer2> pathModifiers) {
        this.pathModifiers = pathModifiers;
    }

    @Override
    public Path getValue(Keyframe2<ShapeData2> keyframe, float keyframeProgress) {
        ShapeData2 startValue = keyframe.startValue;
        ShapeData2 endValue = keyframe.endValue;
        this.tempShape.interpolateBetween(startValue, endValue, keyframeProgress);
        ShapeData2 shapeData = this.tempShape;
        if (this.pathModifiers != null) {
            // Modifiers apply from the last list entry to the first, each taking the previous
            // output.
            for (int i = this.pathModifiers.size() - 1; i >= 0; i--) {
                shapeData = this.pathModifiers.get(i).transform(shapeData);
            }
        }
        ShapePathUtils.fillPath(shapeData, this.resultPath);
        return this.resultPath;
    }
}
