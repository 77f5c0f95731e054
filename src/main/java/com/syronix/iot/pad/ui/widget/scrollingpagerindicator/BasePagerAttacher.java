/*
 * Base for attachers that link a ScrollingPagerIndicator to a pager. Subclasses report scroll
 * progress through dispatchPageScrolled, which keeps the offset in range before passing it on.
 */
package com.syronix.iot.pad.ui.widget.scrollingpagerindicator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BasePagerAttacher<T> implements ScrollingPagerIndicator.TraceLogger<T> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public void dispatchPageScrolled(ScrollingPagerIndicator indicator, int position, float positionOffset) {
        if (PatchProxy.proxy(new Object[]{indicator, new Integer(position), new Float(positionOffset)}, this, changeQuickRedirect, false, 34030, new Class[]{ScrollingPagerIndicator.class, Integer.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Clamps the offset to 0..1 so the indicator never sees overshoot: -0.2 becomes 0, 1.3
        // becomes 1, and 0.4 passes unchanged.
        if (positionOffset < 0) positionOffset = 0;
        else if (positionOffset > 1) positionOffset = 1;
        indicator.onPageScrolled(position, positionOffset);
    }

}
