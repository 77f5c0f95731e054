/*
 * Immutable description of a named rectangle shape with a position, a size and a roundness. ddddd
 * turns it into an nj5 content object bound to the given drawable, the given layer and this
 * description. toString reports only position and size.
 */
package com.baidu.media;

import android.graphics.PointF;

public class pj5 implements pg {
    private final String name;
    private final q998<PointF, PointF> position;
    private final PointKeyframes2 size;
    private final iabq roundness;

    public pj5(String name, q998<PointF, PointF> position, PointKeyframes2 size, iabq roundness) {
        this.name = name;
        this.position = position;
        this.size = size;
        this.roundness = roundness;
    }

    public PointKeyframes2 getSize() {
        return this.size;
    }

    @Override
    public Content2 ddddd(qf3 drawable, xdlz layer) {
        return new nj5(drawable, layer, this);
    }

    public String getName() {
        return this.name;
    }

    public iabq getRoundness() {
        return this.roundness;
    }

    public q998<PointF, PointF> getPosition() {
        return this.position;
    }

    @Override
    public String toString() {
        return "RectangleShape{position=" + this.position + ", size=" + this.size + '}';
    }
}
