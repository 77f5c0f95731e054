/*
 * Immutable description of a named shape path, made of an index, a shape keyframe list and a
 * hidden flag. create builds a new ShapePathContent from the drawable, the layer and this model on
 * each call.
 */
package com.baidu.media;

import com.baidu.media.LottieDrawable;

public class ShapePath2 implements LayerFactory {

    private final String name;

    private final int index;

    private final KeyframeList shape;

    private final boolean hidden;

    public ShapePath2(String name, int index, KeyframeList shape,
                      boolean hidden) {
        this.name = name;
        this.index = index;
        this.shape = shape;
        this.hidden = hidden;
    }

    @Override
    public NamedTreeNode create(LottieDrawable lottieDrawable, AnimationContext animation, ContentLayer layer) {
        return new ShapePathContent(lottieDrawable, layer, this);
    }

    public KeyframeList getShape() {
        return shape;
    }

    public String getName() {
        return name;
    }

    public boolean isHidden() {
        return hidden;
    }

    @Override
    public String toString() {
        // Only name and index appear; shape and hidden are left out.
        return "ShapePath{" +
                "name=" + name +
                ", index=" + index +
                '}';
    }
}
