/*
 * Immutable shape model holding a name, an animatable position source, size keyframes and a hidden
 * flag. toContent turns it into drawable content by passing the host, the layer and this model to
 * a new EllipseShapeContent.
 */
package com.baidu.media;

import android.graphics.PointF;

public class RectangleShape3 implements ShapeModel {

    private final String name;
    private final AnimatableSource<PointF, PointF> position;
    private final PointKeyframes2 size;
    private final boolean hidden;

    public RectangleShape3(String name, AnimatableSource<PointF, PointF> position,
                           PointKeyframes2 size, boolean hidden) {
        this.name = name;
        this.position = position;
        this.size = size;
        this.hidden = hidden;
    }

    public boolean isHidden() {
        return hidden;
    }

    @Override
    public Content2 toContent(DrawableHost drawable, AnimatedLayer layer) {
        // A new content object is made on each call.
        return new EllipseShapeContent(drawable, layer, this);
    }

    public AnimatableSource<PointF, PointF> getPosition() {
        return position;
    }

    public String getName() {
        return name;
    }

    public PointKeyframes2 getSize() {
        return size;
    }
}
