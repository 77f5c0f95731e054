/*
 * Holds either a point (x, y) or a box (left, top, right, bottom), each with an id and value, and
 * tests whether another point lies strictly inside the box. Each constructor sets only the fields
 * it takes; the rest stay 0.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;

public class BoundsPoint {
    public static ChangeQuickRedirect changeQuickRedirect;
    public float left;
    public float right;
    public float top;
    public float bottom;
    public int id;
    public float x;
    public float y;
    public int value;

    public BoundsPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public BoundsPoint(float left, float top, float right, float bottom, int id, int value) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.id = id;
        this.value = value;
    }

    public BoundsPoint(float x, float y, int id, int value) {
        this.x = x;
        this.y = y;
        this.id = id;
        this.value = value;
    }

    public BoundsPoint(float x, float y, float left, float top, float right, float bottom, int id, int value) {
        this.x = x;
        this.y = y;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.id = id;
        this.value = value;
    }

    /**
     * Reads only the argument's x and y and this object's edges; top must be the larger y and
     * bottom the smaller. Edges count as outside: with left 0, right 10, bottom 0 and top 10,
     * point (5, 5) is inside but (10, 5) and (5, 0) are not.
     */
    public boolean isInside(BoundsPoint rect) {
        if (rect.x < right) {
            if (rect.y < top) {
                if (rect.x > left) {
                    if (rect.y > bottom) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
