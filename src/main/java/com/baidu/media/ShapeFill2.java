/*
 * Holds the fixed settings of one shape fill, set once in the constructor: name, path fill type,
 * optional color animation, optional animation range, and enabled and hidden flags. create is the
 * factory step that turns these settings into a FillContent bound to the drawable and layer model.
 */
package com.baidu.media;

import android.graphics.Path;

import androidx.annotation.Nullable;

public class ShapeFill2 implements LayerFactory {
    private final boolean fillEnabled;
    private final Path.FillType fillType;
    private final String name;
    /**
     * May be null, so callers of getColor and getAnimationRange must handle an absent value.
     */
    @Nullable
    private final IntegerKeyframeAnimation color;
    @Nullable
    private final IntegerKeyframeList animationRange;
    private final boolean hidden;

    public ShapeFill2(String name, boolean fillEnabled, Path.FillType fillType,
                      @Nullable IntegerKeyframeAnimation color,
                      @Nullable IntegerKeyframeList animationRange,
                      boolean hidden) {
        this.name = name;
        this.fillEnabled = fillEnabled;
        this.fillType = fillType;
        this.color = color;
        this.animationRange = animationRange;
        this.hidden = hidden;
    }

    @Nullable
    public IntegerKeyframeList getAnimationRange() {
        return animationRange;
    }

    /**
     * The composition argument is unused; FillContent receives the drawable, the layer model and
     * this object, whose getters expose the fill settings.
     */
    @Override
    public NamedTreeNode create(com.airbnb.lottie.LottieDrawable drawable, AnimationComposition layer, BaseLayer layerModel) {
        return new FillContent(drawable, layerModel, this);
    }

    public Path.FillType getFillType() {
        return fillType;
    }

    public String getName() {
        return name;
    }

    @Nullable
    public IntegerKeyframeAnimation getColor() {
        return color;
    }

    public boolean isHidden() {
        return hidden;
    }

    @Override
    public String toString() {
        return "ShapeFill{" +
                "color=" +
                ", fillEnabled=" + fillEnabled +
                '}';
    }
}
