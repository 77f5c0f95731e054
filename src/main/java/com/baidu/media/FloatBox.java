package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 一个矩形框
 */
public class FloatBox {

    /**
     * Fundamental point.
     */
    public float originX, originY;

    /**
     * Bounds of the rectangle.
     */
    public float top, right, bottom, left;

    /**
     * Set only by the constructors that take hAppend and vAppend; the others leave both at 0.
     */
    public int hStep, vStep;

    public static ChangeQuickRedirect changeQuickRedirect;

    public FloatBox(float x, float y, int hAppend, int vAppend) {
        this.originX = x;
        this.originY = y;
        this.hStep = hAppend;
        this.vStep = vAppend;
    }

    public FloatBox(float top, float right, float bottom, float left, int hAppend, int vAppend) {
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.left = left;
        this.hStep = hAppend;
        this.vStep = vAppend;
    }

    public FloatBox(float x, float y, float top, float right, float bottom, float left, int hAppend, int vAppend) {
        this.originX = x;
        this.originY = y;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.left = left;
        this.hStep = hAppend;
        this.vStep = vAppend;
    }

    /**
     * Bounds stay 0 here, so isWithin on this box is false for every origin.
     */
    public FloatBox(float x, float y) {
        this.originX = x;
        this.originY = y;
    }

    /**
     * Tests whether the origin of the given box lies strictly inside the bounds of this box.
     *
     * @param printerBox other box.
     * @return true if the origin of the given box lies inside this box.
     */
    public boolean isWithin(FloatBox printerBox) {
        // originX is tested against top and bottom, and originY against left and right. All tests
        // are strict, so an origin on an edge counts as outside.
        return printerBox.originX < bottom &&
                printerBox.originY < right &&
                printerBox.originX > top &&
                printerBox.originY > left;
    }
}
