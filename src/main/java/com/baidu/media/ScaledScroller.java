/*
 * Android Scroller that multiplies each startScroll duration by a stored factor, 1 by default.
 * Callers can slow down or speed up programmatic scrolls without changing the durations they
 * request.
 */
package com.baidu.media;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Scroller whose scroll durations are multiplied by a configurable factor.
 */
public class ScaledScroller extends Scroller {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Multiplier used in startScroll: below 1 shortens scrolls, above 1 lengthens them, and 0
     * gives an instant scroll. No range check is applied.
     */
    private double durationScale = 1;

    public ScaledScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public double getDurationScale() {
        return durationScale;
    }

    public void setDurationScale(double durationScale) {
        this.durationScale = durationScale;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        Object[] objArr = {new Integer(startX), new Integer(startY), new Integer(dx), new Integer(dy), new Integer(duration)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[5];
        Class cls = Integer.TYPE;
        clsArr[0] = cls;
        clsArr[1] = cls;
        clsArr[2] = cls;
        clsArr[3] = cls;
        clsArr[4] = cls;
        // When the Robust patch proxy reports that it handled the call, the base scroller is not
        // started at all.
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 2486, clsArr, Void.TYPE).isSupported) {
            return;
        }
        // The int cast truncates toward zero: 250 ms at scale 1.5 gives 375, and 250 at 0.333
        // gives 83.
        super.startScroll(startX, startY, dx, dy, (int) ((double) duration * durationScale));
    }
}
