/*
 * Holder of a layer's animatable transform values, all in final fields: anchor, position, scale,
 * rotation, opacity and two optional skew values. It draws nothing itself, since createContent
 * returns null. createAnimation hands the whole model to a new TransformAnimation.
 */
package com.baidu.media;

import android.graphics.PointF;

import androidx.annotation.Nullable;

public class TransformModel implements DrawableModel {

    private final PointAnimatableValue anchor;
    private final AnimatedValue<PointF, PointF> position;
    private final ScaleAnimatableValue scale;
    private final FloatAnimatableValue rotation;
    private final IntegerKeyframes opacity;
    @Nullable
    private final FloatAnimatableValue skewAngle;
    /**
     * Both skew values may be null when built through the full constructor, so readers of the
     * getters must allow for null.
     */
    @Nullable private final FloatAnimatableValue skewAxis;

    public TransformModel() {
        // The default model fills all seven slots with fresh default values, so the skew values
        // here are non-null even though the full constructor accepts null for them.
        this(new PointAnimatableValue(), new PointAnimatableValue(),
                new ScaleAnimatableValue(), new FloatAnimatableValue(),
                new IntegerKeyframes(), new FloatAnimatableValue(),
                new FloatAnimatableValue());
    }

    public TransformModel(PointAnimatableValue anchor, AnimatedValue<PointF, PointF> position,
                         ScaleAnimatableValue scale, FloatAnimatableValue rotation, IntegerKeyframes opacity,
                         @Nullable FloatAnimatableValue skewAngle, @Nullable FloatAnimatableValue skewAxis) {
        this.anchor = anchor;
        this.position = position;
        this.scale = scale;
        this.rotation = rotation;
        this.opacity = opacity;
        this.skewAngle = skewAngle;
        this.skewAxis = skewAxis;
    }

    public IntegerKeyframes getOpacity() {
        return opacity;
    }

    @Nullable
    @Override
    public Content2 createContent(AnimationHost drawable, RenderLayer layer) {
        // No content is created for any drawable or layer.
        return null;
    }

    public PointAnimatableValue getAnchor() {
        return anchor;
    }

    public FloatAnimatableValue getRotation() {
        return rotation;
    }

    public TransformAnimation createAnimation() {
        // Each call builds a new TransformAnimation over this same model.
        return new TransformAnimation(this);
    }

    @Nullable
    public FloatAnimatableValue getSkewAngle() {
        return skewAngle;
    }

    public AnimatedValue<PointF, PointF> getPosition() {
        return position;
    }

    @Nullable
    public FloatAnimatableValue getSkewAxis() {
        return skewAxis;
    }

    public ScaleAnimatableValue getScale() {
        return scale;
    }
}
