package com.baidu.media;

/**
 * A point in screen pixels (a corner or the centre of a draggable option).
 */
public class TouchPoint {
    public float x;
    public float y;

    public TouchPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return "TouchPoint{x=" + x + ", y=" + y + '}';
    }
}
