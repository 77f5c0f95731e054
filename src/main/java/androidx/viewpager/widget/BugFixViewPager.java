/*
 * ViewPager subclass that can turn off user swiping and that absorbs exceptions from the base
 * touch handling. When scrolling is disabled, both touch methods return before the base class sees
 * the event, while scrollToItem can still change pages. It lives in the androidx package so that
 * it can call the package-private setCurrentItemInternal.
 */
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BugFixViewPager extends ViewPager {
    private boolean scrollHorizontalEnabled;

    public BugFixViewPager(Context context) {
        super(context);
        this.scrollHorizontalEnabled = true;
    }

    @Override // androidx.viewpager.widget.ViewPager, android.view.ViewGroup
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        try {
            // When disabled, && short-circuits and the base class never sees the event. An
            // exception is printed and the event is not intercepted.
            return this.scrollHorizontalEnabled && super.onInterceptTouchEvent(motionEvent);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override // androidx.viewpager.widget.ViewPager, android.view.View
    public boolean onTouchEvent(MotionEvent motionEvent) {
        try {
            // Returning true after an exception marks the event as consumed, so the gesture is not
            // handed to the parent.
            return this.scrollHorizontalEnabled && super.onTouchEvent(motionEvent);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    public void scrollToItem(int item, int velocity) {
        // Smooth-scrolls using the caller's velocity. Because always is false, the base class may
        // return without scrolling when item is already the current page.
        setCurrentItemInternal(item, true, false, velocity);
    }

    public void setScrollHorizontalEnabled(boolean enabled) {
        this.scrollHorizontalEnabled = enabled;
    }

    public BugFixViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.scrollHorizontalEnabled = true;
    }
}
