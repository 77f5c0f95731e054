/*
 * Holds the settings of one gradient layer element: gradient type, animated values, dash list,
 * trims, line cap, join, miter limit and a hidden flag. create hands this object to a new
 * GradientFillContent, which reads the settings back through the getters.
 */
package com.baidu.media;

import androidx.annotation.Nullable;

import java.util.List;

public class GradientFill implements LayerFactory {
    private final GradientType shape;
    private final FloatCurveAligner fill;
    private final IntegerKeyframeList stroke;
    private final AnimatablePoint strokeWidth;
    private final AnimatablePoint dashOffset;
    private final FloatKeyframeAnimator trimStart;
    /**
     * The only field marked nullable; getTrimEnd passes null through, so readers must check it.
     */
    @Nullable
    private final FloatKeyframeAnimator trimEnd;
    private final List<FloatKeyframeAnimator> dashes;
    private final String name;
    private final StrokeStyle.LineCap lineCap;
    private final StrokeStyle.LineJoin lineJoin;
    private final float miterLimit;
    /**
     * Only stored and reported by isHidden; create builds content whatever its value.
     */
    private final boolean hidden;

    /**
     * Argument order differs from field order: name comes first, dashes sits between miterLimit
     * and trimEnd, and hidden comes last.
     */
    public GradientFill(String name, GradientType shape, FloatCurveAligner fill, IntegerKeyframeList stroke, AnimatablePoint strokeWidth, AnimatablePoint dashOffset, FloatKeyframeAnimator trimStart, StrokeStyle.LineCap lineCap, StrokeStyle.LineJoin lineJoin, float miterLimit, List<FloatKeyframeAnimator> dashes, @Nullable FloatKeyframeAnimator trimEnd, boolean hidden) {
        this.name = name;
        this.shape = shape;
        this.fill = fill;
        this.stroke = stroke;
        this.strokeWidth = strokeWidth;
        this.dashOffset = dashOffset;
        this.trimStart = trimStart;
        this.lineCap = lineCap;
        this.lineJoin = lineJoin;
        this.miterLimit = miterLimit;
        // The list is stored by reference, not copied, so later changes by the caller show through
        // getDashes.
        this.dashes = dashes;
        this.trimEnd = trimEnd;
        this.hidden = hidden;
    }

    public FloatCurveAligner getFill() {
        return fill;
    }

    public IntegerKeyframeList getStroke() {
        return stroke;
    }

    @Override
    public NamedTreeNode create(com.airbnb.lottie.ddddd drawable, AnimationContext2 animationContext, BaseLayer layer) {
        // Passes this object itself as the settings source; animationContext is not used here.
        return new GradientFillContent(drawable, layer, this);
    }

    public AnimatablePoint getStrokeWidth() {
        return strokeWidth;
    }

    @Nullable
    public FloatKeyframeAnimator getTrimEnd() {
        return trimEnd;
    }

    public StrokeStyle.LineJoin getLineJoin() {
        return lineJoin;
    }

    public StrokeStyle.LineCap getLineCap() {
        return lineCap;
    }

    public float getMiterLimit() {
        return miterLimit;
    }

    public GradientType getShape() {
        return shape;
    }

    public AnimatablePoint getDashOffset() {
        return dashOffset;
    }

    public String getName() {
        return name;
    }

    public boolean isHidden() {
        return hidden;
    }

    public List<FloatKeyframeAnimator> getDashes() {
        return dashes;
    }

    public FloatKeyframeAnimator getTrimStart() {
        return trimStart;
    }
}
