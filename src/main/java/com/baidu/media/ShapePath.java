/*
 * Holds a name, an index and a parent ShapeValue; the index is read only by toString.
 */
package com.baidu.media;

public class ShapePath implements ContentModel {
    private final String name;
    private final int index;
    private final ShapeValue parent;

    public ShapePath(String name, int index, ShapeValue b) {
        this.name = name;
        this.index = index;
        this.parent = b;
    }

    @Override
    public Content2 createPath(AnimationDrawable2 i, BaseLayer rocketAsset) {
        // Builds a new PathContent for the drawable and layer, passing this model along.
        return new PathContent(i, rocketAsset, this);
    }

    public ShapeValue getParent() {
        return this.parent;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public String toString() {
        return "ShapePath{name=" + this.name + ", index=" + this.index + '}';
    }
}
