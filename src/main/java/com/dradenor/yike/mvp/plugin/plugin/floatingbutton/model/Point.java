/*
 * Holds a mutable pair of float coordinates and renders them as text in the form Point{x=...,
 * y=...}.
 */
package com.dradenor.yike.mvp.plugin.plugin.floatingbutton.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 *
 * 点
 */
public class Point {
    /**
     * Static hook passed to PatchProxy; when a redirect through it reports isSupported, toString
     * returns that result instead of building its own string.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public float x;
    public float y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73835, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "Point{" +
                "x=" + x +
                ", y=" + y +
                '}';
    }
}
