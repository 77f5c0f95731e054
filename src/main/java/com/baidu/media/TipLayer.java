/*
 * Holds one TipDrawable together with placement data: bounds, x and y offsets, and gravity.
 * Drawing and equality depend only on the drawable.
 */
package com.baidu.media;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.iot.pad.ui.tips.tip.TipDrawable;

public class TipLayer {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int gravity;
    public Rect bounds;
    public int offsetX;
    public int offsetY;
    public TipDrawable tip;

    public TipLayer() {
    }

    public TipLayer(TipDrawable tip) {
        this.tip = tip;
    }

    public TipLayer(TipDrawable tip, Rect bounds, int offsetX, int offsetY, int gravity) {
        this.tip = tip;
        this.bounds = bounds;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.gravity = gravity;
    }

    public void draw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 33447, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no tip set, draw does nothing.
        TipDrawable tipDrawable = this.tip;
        if (tipDrawable != null) {
            tipDrawable.draw(canvas);
        }
    }

    @Override
    public boolean equals(Object o) {
        // When a patch handles the call, its Boolean result is returned in place of the comparison
        // below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 33448, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain
        // TipLayer.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TipLayer tipLayer = (TipLayer) o;
        TipDrawable tipDrawable = this.tip;
        // Bounds, offsets and gravity are ignored. Two layers with equal tips but different
        // placement compare equal, and two layers without tips are equal.
        if (tipDrawable != null) {
            return tipDrawable.equals(tipLayer.tip);
        }
        if (tipLayer.tip == null) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Only tip takes part, matching equals.
        return this.tip != null ? this.tip.hashCode() : 0;
    }
}
