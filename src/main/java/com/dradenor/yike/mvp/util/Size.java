/*
 * Holds a box's size, margins, corner value and background colour string. Only height and width
 * are private behind accessors, and only they appear in toString, whose text PatchProxy can
 * replace.
 */
package com.dradenor.yike.mvp.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Size {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String bgColr;
    public int bottomMargin;
    public int corner;
    private int height;
    public int leftMargin;
    public int rightMargin;
    public int topMargin;
    private int width;

    public String getBgColr() {
        return this.bgColr;
    }

    public void setBgColr(String bgColr) {
        this.bgColr = bgColr;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78284, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "Size{height=" + this.height + ", width=" + this.width + '}';
    }

    /**
     * Takes height before width, the reverse of ScreenScaleUtil.ScaleSize.
     */
    public Size(int height, int width) {
        this.height = height;
        this.width = width;
    }

    public Size() {
    }
}
