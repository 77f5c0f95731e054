/*
 * A web view that takes part in AndroidX nested scrolling in two roles: as a child it passes its
 * own drags and flings up to its ancestors, and as a parent it takes leftover scroll from nested
 * children and passes what remains further up. Touch input is handled by the inner
 * NestedScrollHybridCallbackClient, which shares the outer drag state: active pointer, last motion
 * y, velocity tracker, nested window offset and OverScroller. Its onTouchEvent offers each move to
 * the parent first and then reports the scrolled and leftover distance. On lift, a fast enough
 * velocity goes through flingWithNestedDispatch to fling. The client's computeScroll then steps
 * the scroller each frame, offers each step to the parent, clamps the rest with overScrollByCompat
 * and passes on what the content could not take. Scroll positions are mostly read and written on
 * getView(), getScrollRange gives the vertical limit used everywhere, and an accessibility
 * delegate presents the view as a ScrollView with page-sized actions.
 */
package com.dradenor.fusesearch.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.AnimationUtils;
import android.widget.OverScroller;
import android.widget.ScrollView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.NestedScrollingChild2;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityRecordCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.web.WebView;
import com.syronix.common.web.WebViewCallbackClient;
import com.syronix.widget.CacheHybridWebView;

/**
 * Implements NestedScrollingChild2 so that touch and fling scrolls use typed dispatch (TYPE_TOUCH
 * or TYPE_NON_TOUCH). Implements the older NestedScrollingParent so that children inside it can
 * hand their unconsumed vertical scroll to it.
 */
public class NestedScrollWebView extends CacheHybridWebView implements NestedScrollingChild2,
        NestedScrollingParent {

    /**
     * Log tag used when an event no longer contains the pointer id that this view is tracking.
     */
    private static final String TAG = "NestedWebView";
    /**
     * Read by every PatchProxy.proxy call in the outer class's methods. When a call reports
     * isSupported, the method returns the proxied result, or simply returns, without running its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used for accessibility delegate.
     */
    private static final AccessibilityDelegate ACCESSIBILITY_DELEGATE =
        new AccessibilityDelegate();
    /**
     * Sentinel value for no current active pointer.
     * Used by {@link #mActivePointerId}.
     */
    private static final int INVALID_POINTER = -1;
    /**
     * Reused out-parameter for the nested dispatch calls. Index 1 receives how far this view moved
     * vertically in the window during the call, and the touch code uses it to shift events and the
     * motion baseline.
     */
    final private int[] mScrollOffset = new int[2];
    /**
     * Reused out-parameter for the pre-scroll calls. Index 1 receives the part of the vertical
     * delta that the nested parent consumed before this view scrolls.
     */
    final private int[] mScrollConsumed = new int[2];
    /**
     * True if the user is currently dragging this ScrollView around. This is
     * not the same as 'is being flinged', which can be checked by
     * mScroller.isFinished() (flinging begins when the user lifts his finger).
     */
    private boolean mIsBeingDragged = false;
    /**
     * Determines speed during touch scrolling
     */
    private VelocityTracker mVelocityTracker;
    /**
     * ID of the active pointer. This is used to retain consistency during
     * drags/flings if multiple pointers are used.
     */
    private int mActivePointerId = INVALID_POINTER;
    /**
     * Used during scrolling to retrieve the new offset within the window.
     */
    private int mLastScrollerY;
    /**
     * Position of the last motion event.
     */
    private int mLastMotionY;
    /**
     * Running total of window shifts caused by nested parents during the current gesture, reset on
     * ACTION_DOWN. It is added to the velocity-tracking copy of each event so that velocity is
     * measured in coordinates that do not jump when the view moves. On ACTION_UP it decides
     * between passing UP or CANCEL to the web content.
     */
    private int mNestedYOffset;
    /**
     * Distance in pixels a finger must move before a drag starts. Set in initScrollView from
     * ViewConfiguration, as are the two fling velocity limits below.
     */
    private int mTouchSlop;
    private int mMinimumVelocity;
    private int mMaximumVelocity;
    /**
     * Pixels scrolled per unit of wheel axis. A value of 0 means not yet resolved, and
     * getVerticalScrollFactorCompat fills it in from the theme on first use.
     */
    private float mVerticalScrollFactor;
    /**
     * Drives both flings and animated smooth scrolls. Only the client's computeScroll advances it,
     * and the touch handlers abort or spring it back.
     */
    private OverScroller mScroller;
    private NestedScrollingChildHelper mChildHelper;
    private NestedScrollingParentHelper mParentHelper;
    /**
     * Milliseconds that must pass between smoothScrollBy calls for the scroll to be animated;
     * calls closer together than this jump at once.
     */
    static final int ANIMATED_SCROLL_GAP = 250;
    /**
     * Animation-clock time of the last smoothScrollBy call, in the same time base as
     * AnimationUtils.currentAnimationTimeMillis.
     */
    private long mLastScroll;

    public NestedScrollWebView(Context context) {
        this(context, null);
    }

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        // Uses the platform web view style attribute as the default style when none is given.
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public NestedScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Over-scroll is switched off on both this view and the inner view. overScrollByCompat
        // reads the inner view's mode, so with NEVER its max over-scroll values become 0 and
        // scrolling stops exactly at the content edges.
        setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
        getView().setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);

        // Must run before any touch or fling code, because it creates mScroller and reads the slop
        // and velocity limits that those paths rely on.
        initScrollView();

        // Both helpers must exist before setNestedScrollingEnabled below, because that call
        // delegates to mChildHelper.
        mChildHelper = new NestedScrollingChildHelper(this);
        mParentHelper = new NestedScrollingParentHelper(this);

        setNestedScrollingEnabled(true);

        // One static delegate instance serves every instance of this view. It keeps no state of
        // its own and reads all values from the host view passed to each callback.
        ViewCompat.setAccessibilityDelegate(this, ACCESSIBILITY_DELEGATE);
    }

    private void initScrollView() {
        // The same PatchProxy early-return guard appears at the top of almost every method here.
        // When it reports isSupported, the body, here the scroller and ViewConfiguration setup, is
        // skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51014, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mScroller = new OverScroller(getContext());

        final ViewConfiguration configuration = ViewConfiguration.get(getContext());

        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * 按越界范围夹紧新的滚动坐标，返回是否触及边界
     */
    boolean overScrollByCompat(int deltaX, int deltaY,
        int scrollX, int scrollY,
        int scrollRangeX, int scrollRangeY,
        int maxOverScrollX, int maxOverScrollY,
        boolean isTouchEvent) {
        // If the PatchProxy call reports isSupported, its boxed Boolean is returned in place of
        // the clamping below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, new Byte(isTouchEvent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 51017, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // The mode comes from getView(), which the constructor set to OVER_SCROLL_NEVER. Unless
        // that is changed, both over-scroll flags below are false and both max over-scroll values
        // are forced to 0.
        final int overScrollMode = getView().getOverScrollMode();
        final boolean canScrollHorizontal =
            computeHorizontalScrollRange() > computeHorizontalScrollExtent();
        final boolean canScrollVertical =
            computeVerticalScrollRange() > computeVerticalScrollExtent();
        final boolean overScrollHorizontal = overScrollMode == ScrollView.OVER_SCROLL_ALWAYS ||
            overScrollMode == ScrollView.OVER_SCROLL_IF_CONTENT_SCROLLS && canScrollHorizontal;

        /**
         * newX 新的滚动坐标
         * deltaX 滚动坐标位移量
         * scrollRangeY 当前内容最大滚动量，注意不是某一处的，是整个面板可以滚动的最大坐标值
         * 新的滚动坐标 newX = scrollX + deltaX 如果小于 0 或 大于 最大滚动量，那么就表示滚动到边缘了。
         */
        final boolean overScrollVertical = overScrollMode == ScrollView.OVER_SCROLL_ALWAYS ||
            overScrollMode == ScrollView.OVER_SCROLL_IF_CONTENT_SCROLLS && canScrollVertical;

        // The new positions are computed before clamping. The extra allowance is zeroed on any
        // axis where over-scroll is not allowed.
        int newScrollX = scrollX + deltaX;
        if (!overScrollHorizontal) {
            maxOverScrollX = 0;
        }

        int newScrollY = scrollY + deltaY;
        if (!overScrollVertical) {
            maxOverScrollY = 0;
        }

        // Clamp values if at the limits and record
        final int left = -maxOverScrollX;
        // Example: scrollRangeY 1000, maxOverScrollY forced to 0, scrollY 950 and deltaY 80 give
        // newScrollY 1030. That is above bottom 1000, so it is clamped to 1000 and clampedY
        // becomes true. The X axis uses the same rule against left and right.
        final int right = maxOverScrollX + scrollRangeX;
        final int top = -maxOverScrollY;
        final int bottom = maxOverScrollY + scrollRangeY;

        boolean clampedX = false;
        if (newScrollX > right) {
            newScrollX = right;
            clampedX = true;
        } else if (newScrollX < left) {
            newScrollX = left;
            clampedX = true;
        }

        boolean clampedY = false;
        if (newScrollY > bottom) {
            newScrollY = bottom;
            clampedY = true;
        } else if (newScrollY < top) {
            newScrollY = top;
            clampedY = true;
        }

        // The spring back into [0, getScrollRange()] runs only when no non-touch nested parent is
        // attached. With such a parent the running fling is left alone, so that computeScroll can
        // keep handing the distance the content cannot take to that parent as unconsumed.
        if (clampedY && !hasNestedScrollingParent(ViewCompat.TYPE_NON_TOUCH)) {
            mScroller.springBack(newScrollX, newScrollY, 0, 0, 0, getScrollRange());
        }

        // The clamped position is applied through onOverScrolled, which scrolls the inner view
        // rather than this one.
        onOverScrolled(newScrollX, newScrollY, clampedX, clampedY);

        // Returns true when either axis hit its limit. computeScroll ignores this value and
        // instead measures the actual change in scrollY.
        return clampedX || clampedY;
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        if (PatchProxy.proxy(new Object[]{new Integer(scrollX), new Integer(scrollY), new Byte(clampedX ? (byte) 1 : (byte) 0), new Byte(clampedY ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 51018, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Moves the inner view. Every scroll path in this class that goes through
        // overScrollByCompat ends here.
        getView().scrollTo(scrollX, scrollY);
    }

    @Override
    public void stopNestedScroll(int type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 51039, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Ends the nested scroll of the given type only. computeScroll uses this with
        // TYPE_NON_TOUCH when a fling finishes, leaving any touch-type nested scroll untouched.
        mChildHelper.stopNestedScroll(type);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        if (PatchProxy.proxy(new Object[]{new Byte(disallowIntercept ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 51015, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // When a descendant asks to keep the gesture, the velocity samples gathered so far are
        // dropped. onTouchEvent recreates the tracker on its next event, so a later fling is
        // measured only from samples taken after that point.
        if (disallowIntercept) {
            recycleVelocityTracker();
        }
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        if (PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 51022, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // The lifted pointer is the one that triggered this ACTION_POINTER_UP. Lifting any pointer
        // other than the active one changes nothing.
        final int pointerIndex = ev.getActionIndex();
        final int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == mActivePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            // TODO: Make this decision more intelligent.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            // The new pointer's y becomes the motion baseline, so the next move does not jump by
            // the distance between the two fingers.
            mLastMotionY = (int) ev.getY(newPointerIndex);
            mActivePointerId = ev.getPointerId(newPointerIndex);
            if (mVelocityTracker != null) {
                // Samples from the old pointer would mix two fingers' motion into one velocity, so
                // the tracker is cleared.
                mVelocityTracker.clear();
            }
        }
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 51019, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only pointer-class sources such as a mouse wheel are handled, and only while no touch
        // drag is in progress. Every other event returns false so it can be handled elsewhere.
        if ((event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_SCROLL:
                if (!mIsBeingDragged) {
                    final float vscroll = event.getAxisValue(MotionEvent.AXIS_VSCROLL);
                    if (vscroll != 0) {
                        // Example: vscroll 1.0 with a 48 px scroll factor gives delta 48. A
                        // positive axis value lowers scrollY, moving toward the top of the
                        // content.
                        final int delta = (int)(vscroll * getVerticalScrollFactorCompat());
                        final int range = getScrollRange();
                        int oldScrollY = getView().getScrollY();
                        int newScrollY = oldScrollY - delta;
                        // The target is clamped into [0, getScrollRange()]. The position is read
                        // from getView() but applied through super.scrollTo on this view, without
                        // any nested dispatch.
                        if (newScrollY < 0) {
                            newScrollY = 0;
                        } else if (newScrollY > range) {
                            newScrollY = range;
                        }
                        // Returns true only when the position actually changes. A wheel event at
                        // an edge returns false so that it can propagate.
                        if (newScrollY != oldScrollY) {
                            super.scrollTo(getView().getScrollX(), newScrollY);
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public int getNestedScrollAxes() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51037, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Reports the axes accepted from nested children. The intercept code checks this and does
        // not start its own drag while a child is scrolling vertically through this view.
        return mParentHelper.getNestedScrollAxes();
    }

    @Override
    public boolean startNestedScroll(int axes, int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{axes, type}, this, changeQuickRedirect, false, 51038, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The typed form separates finger-driven scrolls (TYPE_TOUCH) from fling-driven ones
        // (TYPE_NON_TOUCH), so the two can be started and stopped independently.
        return mChildHelper.startNestedScroll(axes, type);
    }

    // ------ Nested Scroll Implement
    @Override
    public boolean startNestedScroll(int axes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{axes}, this, changeQuickRedirect, false, 51030, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The untyped form is the TYPE_TOUCH variant in NestedScrollingChildHelper. It is used
        // when accepting a nested child and when a drag starts in intercept.
        return mChildHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51031, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Ends only the touch-type nested scroll, so a fling's non-touch nested scroll started
        // just before keeps running.
        mChildHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51032, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True while a touch-type nested scroll is active with some ancestor.
        return mChildHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean hasNestedScrollingParent(int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 51040, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // overScrollByCompat and computeScroll check this with TYPE_NON_TOUCH to see whether a
        // fling is still shared with a parent.
        return mChildHelper.hasNestedScrollingParent(type);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed,
        int dyUnconsumed, int[] offsetInWindow) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow}, this, changeQuickRedirect, false, 51033, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, int[].class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The helper returns true when a nested parent received the values. offsetInWindow, when
        // not null, receives this view's resulting shift in the window.
        return mChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
                offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed,
        int dyUnconsumed, int[] offsetInWindow, int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type}, this, changeQuickRedirect, false, 51041, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, int[].class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Typed form used by the touch move (TYPE_TOUCH) and by computeScroll (TYPE_NON_TOUCH).
        // The return value tells callers whether the offsets in the array are meaningful.
        return mChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
                offsetInWindow, type);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dx, dy, consumed, offsetInWindow}, this, changeQuickRedirect, false, 51034, new Class[]{Integer.TYPE, Integer.TYPE, int[].class, int[].class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returns true when the parent consumed something; the consumed array then holds the x and
        // y amounts.
        return mChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow,
        int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dx, dy, consumed, offsetInWindow, type}, this, changeQuickRedirect, false, 51042, new Class[]{Integer.TYPE, Integer.TYPE, int[].class, int[].class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Typed pre-scroll. The touch move and computeScroll subtract consumed[1] from their delta
        // only when this returns true.
        return mChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(velocityX), new Float(velocityY), new Byte(consumed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 51035, new Class[]{Float.TYPE, Float.TYPE, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The consumed flag tells the parent whether this view will fling itself.
        return mChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(velocityX), new Float(velocityY)}, this, changeQuickRedirect, false, 51036, new Class[]{Float.TYPE, Float.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True means an ancestor took the whole fling, and the caller must not fling locally.
        return mChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        if (PatchProxy.proxy(new Object[]{target, new Integer(dx), new Integer(dy), consumed}, this, changeQuickRedirect, false, 51044, new Class[]{View.class, Integer.TYPE, Integer.TYPE, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        // As a parent this view consumes nothing before its child. The whole pre-scroll is
        // forwarded to its own parent, which writes into the child's consumed array directly.
        dispatchNestedPreScroll(dx, dy, consumed, null);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
        int dyUnconsumed) {
        if (PatchProxy.proxy(new Object[]{target, new Integer(dxConsumed), new Integer(dyConsumed), new Integer(dxUnconsumed), new Integer(dyUnconsumed)}, this, changeQuickRedirect, false, 51043, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Takes the child's leftover, scrolls by it, and passes its own leftover up. Example:
        // dyUnconsumed 50 and the scroll moves 30 give myConsumed 30 and myUnconsumed 20.
        final int oldScrollY = getScrollY();
        scrollBy(0, dyUnconsumed);
        final int myConsumed = getScrollY() - oldScrollY;
        final int myUnconsumed = dyUnconsumed - myConsumed;
        dispatchNestedScroll(0, myConsumed, 0, myUnconsumed, null);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        // Accepts only vertical nested scrolls, and has no PatchProxy guard.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        if (PatchProxy.proxy(new Object[]{child, target, new Integer(axes)}, this, changeQuickRedirect, false, 51047, new Class[]{View.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Records the accepted axes, then starts this view's own vertical nested scroll so that
        // the chain continues to its parent.
        mParentHelper.onNestedScrollAccepted(child, target, axes);
        startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
    }

    @Override
    public void onStopNestedScroll(View target) {
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 51048, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clears the accepted axes and ends the touch-type nested scroll started when the child
        // was accepted.
        mParentHelper.onStopNestedScroll(target);
        stopNestedScroll();
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{target, new Float(velocityX), new Float(velocityY), new Byte(consumed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 51045, new Class[]{View.class, Float.TYPE, Float.TYPE, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // If the child could not use the fling, this view flings itself and returns true. If the
        // child already used it, false is returned and nothing happens.
        if (!consumed) {
            flingWithNestedDispatch((int) velocityY);
            return true;
        }
        return false;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{target, new Float(velocityX), new Float(velocityY)}, this, changeQuickRedirect, false, 51046, new Class[]{View.class, Float.TYPE, Float.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Does not pre-consume any fling itself. It only reports whether an ancestor did.
        return dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 51029, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The constructor calls this with true; it must come after mChildHelper exists.
        mChildHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51028, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return mChildHelper.isNestedScrollingEnabled();
    }

    // -----Nested Scroll Implement

    int getScrollRange() {
        // Example: content range 3000 and visible extent 800 give 2200. Content shorter than the
        // viewport gives 0.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51016, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The content range minus the visible extent is used as the maximum scrollY everywhere in
        // this class.
        return Math.max(0, computeVerticalScrollRange() - computeVerticalScrollExtent());
    }

    private void flingWithNestedDispatch(int velocityY) {
        if (PatchProxy.proxy(new Object[]{new Integer(velocityY)}, this, changeQuickRedirect, false, 51026, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // canFling is false only when the velocity pushes past an edge. For example, at scrollY 0
        // a negative velocity fails the first clause, and at the range limit a positive velocity
        // fails the second.
        final int scrollY = getView().getScrollY();
        final boolean canFling = (scrollY > 0 || velocityY > 0) &&
            (scrollY < getScrollRange() || velocityY < 0);
        // An ancestor gets first refusal. If it takes the pre-fling, neither dispatchNestedFling
        // nor the local fling runs. Otherwise the ancestor is told whether this view can fling,
        // and the local fling starts either way.
        if (!dispatchNestedPreFling(0, velocityY)) {
            dispatchNestedFling(0, velocityY, canFling);
            fling(velocityY);
        }
    }

    public void fling(int velocityY) {
        if (PatchProxy.proxy(new Object[]{new Integer(velocityY)}, this, changeQuickRedirect, false, 51027, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Bounds of Integer.MIN_VALUE and Integer.MAX_VALUE leave the fling unbounded. The content
        // edges are enforced in computeScroll through overScrollByCompat, and the rest is passed
        // to the parent.
        mScroller.fling(getView().getScrollX(), getView().getScrollY(), 0, velocityY, 0, 0,
            Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
        // The non-touch nested scroll starts before the first frame, so that computeScroll's
        // TYPE_NON_TOUCH dispatches reach a parent.
        startNestedScroll(View.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_NON_TOUCH);
        // Must match the scroller's start Y, because computeScroll measures each step as getCurrY
        // minus mLastScrollerY.
        mLastScrollerY = getView().getScrollY();
        ViewCompat.postInvalidateOnAnimation(this);
    }

    private void endDrag() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51021, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mIsBeingDragged = false;
        recycleVelocityTracker();
        // Stops only the touch-type nested scroll. In the ACTION_UP path the fling is started
        // before this call, and its non-touch nested scroll is not affected.
        stopNestedScroll();
    }

    private void recycleVelocityTracker() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51025, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mVelocityTracker != null) {
            // A recycled tracker must not be reused, so the field is set to null and the next init
            // call obtains a fresh one.
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private void initVelocityTrackerIfNotExists() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51024, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Keeps existing samples during a gesture. It only creates the tracker when none exists.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
    }

    private void initOrResetVelocityTracker() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51023, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Used on ACTION_DOWN so that a new gesture never inherits samples from the last one.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        } else {
            mVelocityTracker.clear();
        }
    }

    private float getVerticalScrollFactorCompat() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51020, new Class[0], Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        // Resolved once and then cached, but a theme value that resolves to 0 leaves the cache
        // empty and is resolved again on each call. A theme without listPreferredItemHeight makes
        // wheel scrolling throw IllegalStateException.
        if (mVerticalScrollFactor == 0) {
            TypedValue outValue = new TypedValue();
            final Context context = getContext();
            if (!context.getTheme().resolveAttribute(
                android.R.attr.listPreferredItemHeight, outValue, true)) {
                throw new IllegalStateException(
                    "Expected theme to define listPreferredItemHeight.");
            }
            mVerticalScrollFactor = outValue.getDimension(
                context.getResources().getDisplayMetrics());
        }
        return mVerticalScrollFactor;
    }

    public void stopScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51051, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mScroller != null) {
            // Stops any fling or smooth scroll where it is. On the next computeScroll the scroller
            // reports finished, which ends the non-touch nested scroll and resets mLastScrollerY.
            mScroller.forceFinished(true);
        }
    }

    /**
     * Like {@link View#scrollTo}, but scroll smoothly instead of immediately.
     */
    public final void smoothScrollTo(int x, int y) {
        if (PatchProxy.proxy(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 51049, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Turns the absolute target into a delta from the inner view's current position.
        smoothScrollBy(x - getView().getScrollX(), y - getView().getScrollY());
    }

    /**
     * Like {@link View#scrollBy}, but scroll smoothly instead of immediately.
     *
     */
    public final void smoothScrollBy(int dx, int dy) {
        if (PatchProxy.proxy(new Object[]{new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 51050, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The time since the last call decides the mode. After more than 250 ms the scroll is
        // animated, and faster repeat calls jump straight to the new position.
        long duration = AnimationUtils.currentAnimationTimeMillis() - mLastScroll;
        if (duration > ANIMATED_SCROLL_GAP) {
            final int bottom = getScrollRange();
            final int maxY = Math.max(0, bottom);
            final int startY = getScrollY();
            // Clamps the target into [0, range]. Example: startY 100, dy -300 and range 2000 give
            // a target of 0, so dy becomes -100. The animation passes an x delta of 0, so dx is
            // used only in the jump branch.
            dy = Math.max(0, Math.min(startY + dy, maxY)) - startY;
            mLastScrollerY = startY;
            mScroller.startScroll(getView().getScrollX(), startY, 0, dy);
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            // In the jump branch a running animation is aborted first, so it does not keep moving
            // after the jump. scrollBy applies dx and dy without clamping here.
            if (!mScroller.isFinished()) {
                mScroller.abortAnimation();
            }
            scrollBy(dx, dy);
        }
        // Updated on both paths, so a run of rapid calls keeps taking the jump branch.
        mLastScroll = AnimationUtils.currentAnimationTimeMillis();
    }

    @Override
    public WebViewCallbackClient getHybridCallbackClient() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51052, new Class[0], WebViewCallbackClient.class);
        if (result.isSupported) {
            return (WebViewCallbackClient) result.result;
        }
        // Returns a new client on every call. Each client is an inner instance that works on this
        // view's shared drag, velocity and scroller fields.
        return new NestedScrollHybridCallbackClient();
    }

    /**
     * 自定义无障碍代理类
     */
    public static class AccessibilityDelegate extends AccessibilityDelegateCompat {
        /**
         * Read by the PatchProxy guards in this delegate's three callbacks.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        AccessibilityDelegate() {
        }

        /**
         * The host is cast to NestedScrollWebView, which holds because only the constructor
         * installs this delegate. The event is described as a ScrollView that is scrollable
         * whenever getScrollRange is above 0, with its max Y set to that range.
         */
        @Override
        public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
            if (PatchProxy.proxy(new Object[]{host, event}, this, changeQuickRedirect, false, 51061, new Class[]{View.class, AccessibilityEvent.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onInitializeAccessibilityEvent(host, event);
            NestedScrollWebView nsv = (NestedScrollWebView) host;
            event.setClassName(android.widget.ScrollView.class.getName());
            event.setScrollable(nsv.getScrollRange() > 0);
            event.setScrollX(nsv.getScrollX());
            event.setScrollY(nsv.getScrollY());
            AccessibilityRecordCompat.setMaxScrollX(event, nsv.getScrollX());
            AccessibilityRecordCompat.setMaxScrollY(event, nsv.getScrollRange());
        }

        /**
         * The class name is set even for a disabled host, but scroll actions are added only when
         * the host is enabled. Example: range 2000 at scrollY 0 offers only FORWARD, and at 2000
         * offers only BACKWARD.
         */
        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
            if (PatchProxy.proxy(new Object[]{host, info}, this, changeQuickRedirect, false, 51060, new Class[]{View.class, AccessibilityNodeInfoCompat.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onInitializeAccessibilityNodeInfo(host, info);
            NestedScrollWebView nsv = (NestedScrollWebView) host;
            info.setClassName(android.widget.ScrollView.class.getName());
            if (!nsv.isEnabled()) {
                return;
            }
            final int scrollRange = nsv.getScrollRange();
            if (scrollRange > 0) {
                info.setScrollable(true);
                if (nsv.getScrollY() > 0) {
                    info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD);
                }
                if (nsv.getScrollY() < scrollRange) {
                    info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD);
                }
            }
        }

        @Override
        public boolean performAccessibilityAction(View host, int action, Bundle arguments) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{host, new Integer(action), arguments}, this, changeQuickRedirect, false, 51059, new Class[]{View.class, Integer.TYPE, Bundle.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // The base delegate gets the action first. Only actions it declines are handled here,
            // and only for an enabled host.
            if (super.performAccessibilityAction(host, action, arguments)) {
                return true;
            }
            NestedScrollWebView nsv = (NestedScrollWebView) host;
            if (!nsv.isEnabled()) {
                return false;
            }
            switch (action) {
            case AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD: {
                // One step is the visible height minus vertical padding. Example: height 1000 with
                // no padding, scrollY 1500 and range 2000 gives a target of min(2500, 2000) =
                // 2000. That target is reached with a smooth scroll, and false is returned when
                // already there.
                final int height = nsv.getHeight() - nsv.getPaddingBottom()
                    - nsv.getPaddingTop();
                final int targetScrollY = Math.min(nsv.getScrollY() + height,
                    nsv.getScrollRange());
                if (targetScrollY != nsv.getScrollY()) {
                    nsv.smoothScrollTo(0, targetScrollY);
                    return true;
                }
            }
            return false;
            case AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD: {
                final int height = nsv.getHeight() - nsv.getPaddingBottom()
                    - nsv.getPaddingTop();
                // Steps back one visible page and never goes below 0. Returns false when already
                // at the top.
                final int targetScrollY = Math.max(nsv.getScrollY() - height, 0);
                if (targetScrollY != nsv.getScrollY()) {
                    nsv.smoothScrollTo(0, targetScrollY);
                    return true;
                }
            }
            return false;
            }
            return false;
        }
    }

    /**
     * Handles touch for the outer view. Being a non-static inner class, it reads and writes the
     * outer drag state directly, and its own getScrollX, getScrollY and getParent replace the
     * outer ones inside its methods.
     */
    public class NestedScrollHybridCallbackClient extends WebView.HybridCallbackClient {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev, View view) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{ev, view}, this, changeQuickRedirect, false, 51067, new Class[]{MotionEvent.class, View.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            final int action = ev.getAction();
            // Once a drag is under way, every move is intercepted at once, without the checks
            // below.
            if (action == MotionEvent.ACTION_MOVE && mIsBeingDragged) {
                return true;
            }

            switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // ACTION_DOWN records the start y and the first pointer, and clears the velocity
                // samples.
                final int y = (int) ev.getY();
                mLastMotionY = y;
                // Remember where the motion event started
                mActivePointerId = ev.getPointerId(0);
                NestedScrollWebView.this.initOrResetVelocityTracker();
                mVelocityTracker.addMovement(ev);
                /*
                 * If being flinged and user touches, stop the fling. isFinished
                 * will be false if being flinged.
                 */
                mScroller.computeScrollOffset();
                // computeScrollOffset brings the scroller up to date, so isFinished is current. A
                // touch that lands during a fling starts a drag right away and is intercepted.
                mIsBeingDragged = !mScroller.isFinished();
                // Starts a touch-type nested scroll with the parent on every down, whether or not
                // a drag follows.
                NestedScrollWebView.this.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                break;
            }
            case MotionEvent.ACTION_MOVE:
                final int activePointerId = mActivePointerId;
                // No active pointer means no down was recorded for this gesture, so the move is
                // ignored.
                if (activePointerId == INVALID_POINTER) {
                    // If we don't have a valid id, the touch down wasn't on
                    // content.
                    break;
                }

                final int pointerIndex = ev.findPointerIndex(activePointerId);
                if (pointerIndex == -1) {
                    Log.e(TAG, "Invalid pointerId=" + activePointerId
                        + " in onInterceptTouchEvent");
                    break;
                }

                final int y = (int) ev.getY(pointerIndex);
                final int yDiff = Math.abs(y - mLastMotionY);
                // A drag starts only after the finger moves more than the slop, and only if no
                // nested child is scrolling vertically through this view. Example: slop 24 and a
                // 30 px move start the drag.
                if (yDiff > mTouchSlop
                    && (NestedScrollWebView.this.getNestedScrollAxes() & ViewCompat.SCROLL_AXIS_VERTICAL) == 0) {
                    mIsBeingDragged = true;
                    mLastMotionY = y;
                    NestedScrollWebView.this.initVelocityTrackerIfNotExists();
                    mVelocityTracker.addMovement(ev);
                    // The nested offset starts from zero for the new drag, and the parent is asked
                    // not to take the gesture.
                    mNestedYOffset = 0;
                    final ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mIsBeingDragged = false;
                mActivePointerId = INVALID_POINTER;
                NestedScrollWebView.this.recycleVelocityTracker();
                // On up or cancel the content springs back into [0, getScrollRange()], using the
                // inner view's position. A frame is requested only if a spring-back actually
                // started.
                if (mScroller.springBack(getScrollX(), getScrollY(), 0, 0, 0, NestedScrollWebView.this.getScrollRange())) {
                    ViewCompat.postInvalidateOnAnimation(NestedScrollWebView.this);
                }
                // Ends the touch-type nested scroll started on down.
                NestedScrollWebView.this.stopNestedScroll();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Hands tracking to a remaining finger if the active one lifted.
                NestedScrollWebView.this.onSecondaryPointerUp(ev);
                break;
            }

            /*
             * The only time we want to intercept motion events is if we are in the
             * drag mode.
             */
            return mIsBeingDragged;
        }

        /**
         * The original event goes to the base client, while a copy, vtev, shifted by the nested
         * offset feeds the velocity tracker. The copy is recycled before returning.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event, View view) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{event, view}, this, changeQuickRedirect, false, 51062, new Class[]{MotionEvent.class, View.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            boolean handled = false;
            // Makes sure a tracker exists for the addMovement call at the end, even if the
            // intercept path never created one.
            NestedScrollWebView.this.initVelocityTrackerIfNotExists();

            final MotionEvent vtev = MotionEvent.obtain(event);

            final int actionMasked = event.getActionMasked();

            if (actionMasked == MotionEvent.ACTION_DOWN) {
                mNestedYOffset = 0;
            }
            // vtev is shifted by the offset so far, so velocity ignores how far parents have
            // already moved this view in the window.
            vtev.offsetLocation(0, mNestedYOffset);

            switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
                // The base client sees every down first. A drag starts here only if the scroller
                // was still running, which means the touch caught a fling.
                handled = super.onTouchEvent(event, view);
                boolean isBeginDrag = !mScroller.isFinished();
                mIsBeingDragged = isBeginDrag;
                if (isBeginDrag) {
                    final ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }

                /*
                 * If being flinged and user touches, stop the fling. isFinished
                 * will be false if being flinged.
                 */
                if (!mScroller.isFinished()) {
                    // A fling caught by the touch stops where it is.
                    mScroller.abortAnimation();
                }

                // Remember where the motion event started
                mLastMotionY = (int) event.getY();
                mActivePointerId = event.getPointerId(0);
                // Starts the touch-type nested scroll that the move handling dispatches through.
                NestedScrollWebView.this.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
                break;
            case MotionEvent.ACTION_MOVE:
                final int activePointerIndex = event.findPointerIndex(mActivePointerId);
                if (activePointerIndex == -1) {
                    Log.e(TAG, "Invalid pointerId=" + mActivePointerId
                        + " in onTouchEvent");
                    break;
                }

                final int y = (int) event.getY(activePointerIndex);

                // A positive deltaY means the finger moved up, so the content should scroll toward
                // the bottom.
                int deltaY = mLastMotionY - y;
                if (NestedScrollWebView.this.dispatchNestedPreScroll(0, deltaY, mScrollConsumed, mScrollOffset,
                    ViewCompat.TYPE_TOUCH)) {
                    // The parent's share is removed from the delta. Example: deltaY 40 with 25
                    // consumed leaves 15. Both events are shifted back by the view's window shift,
                    // and the shift is added to mNestedYOffset.
                    deltaY -= mScrollConsumed[1];
                    event.offsetLocation(0, -mScrollOffset[1]);
                    vtev.offsetLocation(0, -mScrollOffset[1]);
                    mNestedYOffset += mScrollOffset[1];
                }

                // Reads the window shift left by the pre-scroll, before the drag code below can
                // change it.
                final boolean isFirstScroll = (mScrollOffset[1] == 0);
                if (!mIsBeingDragged && Math.abs(deltaY) > mTouchSlop) {
                    final ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    mIsBeingDragged = true;
                    if (deltaY > 0) {
                        // The slop is taken off the delta, toward zero, so the content does not
                        // jump by the slop distance when the drag starts. Example: deltaY 30 with
                        // slop 24 becomes 6.
                        deltaY -= mTouchSlop;
                    } else {
                        deltaY += mTouchSlop;
                    }
                }
                if (mIsBeingDragged) {
                    // Scroll to follow the motion event
                    mLastMotionY = y - mScrollOffset[1];

                    final int oldY = getScrollY();
                    final int range = NestedScrollWebView.this.getScrollRange();
                    // 按目标位置与可滚动范围计算交给嵌套父布局的已消费与未消费距离
                    int scrolledY = oldY;
                    // Splits the target between the distance reported as scrolled and the part
                    // beyond the range. Example: oldY 1900, deltaY 150 and range 2000 give a
                    // target of 2050, so the values are 100 and 50. oldY 500 with deltaY 40 gives
                    // 40 and 0. A target below 0 changes neither value, so oldY 10 with deltaY -30
                    // gives 10 and -20.
                    int unconsumedY = oldY + deltaY;
                    if (unconsumedY >= 0) {
                        if (unconsumedY > range) {
                            deltaY = range - oldY;
                            unconsumedY = unconsumedY - range;
                        } else {
                            unconsumedY = 0;
                        }
                        scrolledY = deltaY;
                    }
                    // This branch moves nothing itself; it only reports the split to the nested
                    // parent. Any window shift the parent causes is added to the offset and taken
                    // off the baseline.
                    if (NestedScrollWebView.this.dispatchNestedScroll(0, scrolledY, 0, unconsumedY,
                        mScrollOffset, ViewCompat.TYPE_TOUCH)) {
                        vtev.offsetLocation(0, mScrollOffset[1]);
                        mNestedYOffset += mScrollOffset[1];
                        mLastMotionY -= mScrollOffset[1];
                    }
                }
                // The base client gets the move only when no window shift happened during
                // pre-scroll or scroll. Otherwise the parent is asked not to intercept, and the
                // web content does not see this move.
                if (isFirstScroll & mScrollOffset[1] == 0) {
                    handled = super.onTouchEvent(event, view);
                } else {
                    final ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                // A new finger becomes the active pointer, and its y is the new baseline.
                final int index = event.getActionIndex();
                mLastMotionY = (int) event.getY(index);
                mActivePointerId = event.getPointerId(index);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                NestedScrollWebView.this.onSecondaryPointerUp(event);
                // After a possible hand-over, the baseline is re-read from whichever pointer is
                // now active.
                mLastMotionY = (int) event.getY(event.findPointerIndex(mActivePointerId));
                break;
            case MotionEvent.ACTION_UP:
                // If parents moved the view by less than the slop, the base client gets a normal
                // UP. Otherwise it gets a CANCEL, so the web content does not treat the gesture as
                // a tap.
                if (Math.abs(mNestedYOffset) < mTouchSlop) {
                    handled = super.onTouchEvent(event, view);
                } else {
                    // 嵌套偏移超过触摸阈值时，以取消事件结束网页自身的手势
                    event.setAction(MotionEvent.ACTION_CANCEL);
                    handled = super.onTouchEvent(event, view);
                }
                final VelocityTracker velocityTracker = mVelocityTracker;
                // Velocity is in pixels per second, capped at the scaled maximum.
                velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                int initialVelocity = (int) velocityTracker
                    .getYVelocity(mActivePointerId);

                // The sign is flipped because a finger flicking up gives a negative y velocity but
                // should scroll content down. Example: -3000 px/s becomes fling(3000). Speeds at
                // or below the minimum spring back instead.
                if ((Math.abs(initialVelocity) > mMinimumVelocity)) {
                    NestedScrollWebView.this.flingWithNestedDispatch(-initialVelocity);
                } else {
                    if (mScroller.springBack(getScrollX(), getScrollY(), 0, 0, 0,
                        NestedScrollWebView.this.getScrollRange())) {
                        ViewCompat.postInvalidateOnAnimation(NestedScrollWebView.this);
                    }
                }
                mActivePointerId = INVALID_POINTER;
                // endDrag runs after the fling is started, and it recycles the tracker. The null
                // check at the end of this method then skips adding the up event.
                NestedScrollWebView.this.endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                // The spring-back on cancel happens only if a drag was under way and the view has
                // children. The drag state is reset either way, and the event always counts as
                // handled.
                if (mIsBeingDragged && NestedScrollWebView.this.getChildCount() > 0) {
                    if (mScroller.springBack(getScrollX(), getScrollY(), 0, 0, 0,
                        NestedScrollWebView.this.getScrollRange())) {
                        ViewCompat.postInvalidateOnAnimation(NestedScrollWebView.this);
                    }
                }
                mActivePointerId = INVALID_POINTER;
                NestedScrollWebView.this.endDrag();
                handled = true;
                break;
            }
            // Every event that reaches this point is added to the velocity samples through its
            // offset copy, unless a path above has recycled the tracker.
            if (mVelocityTracker != null) {
                mVelocityTracker.addMovement(vtev);
            }
            vtev.recycle();
            return handled;
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev, View rootView) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{ev, rootView}, this, changeQuickRedirect, false, 51065, new Class[]{MotionEvent.class, View.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // Passes the event to the base client unchanged after the PatchProxy guard.
            return super.dispatchTouchEvent(ev, rootView);
        }

        public int getScrollX() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51069, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // Reports the inner view's position. Unqualified getScrollX calls in this client, such
            // as the spring-back and fling calls, resolve here.
            return NestedScrollWebView.this.getView().getScrollX();
        }

        public int getScrollY() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51068, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // Reports the inner view's vertical position. The move split, the spring-backs and
            // computeScroll all measure scrolling through this method.
            return NestedScrollWebView.this.getView().getScrollY();
        }

        public int getOverScrollMode() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51071, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // Reports the inner view's mode, which the constructor set to OVER_SCROLL_NEVER.
            return NestedScrollWebView.this.getView().getOverScrollMode();
        }

        @Override
        public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View rootView) {
            if (PatchProxy.proxy(new Object[]{new Integer(scrollX), new Integer(scrollY), new Byte(clampedX ? (byte) 1 : (byte) 0), new Byte(clampedY ? (byte) 1 : (byte) 0), rootView}, this, changeQuickRedirect, false, 51063, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, View.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onOverScrolled(scrollX, scrollY, clampedX, clampedY, rootView);
        }

        public ViewParent getParent() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51070, new Class[0], ViewParent.class);
            if (result.isSupported) {
                return (ViewParent) result.result;
            }
            // Returns the outer view's parent. The requestDisallowInterceptTouchEvent calls in
            // this client go to the outer view's parent through this method.
            return NestedScrollWebView.this.getParent();
        }

        /**
         * Empty body, so invalidate() on this client does nothing. Frames for scrolling are
         * requested with ViewCompat.postInvalidateOnAnimation on the outer view instead.
         */
        @Override
        public void invalidate() {
        }

        @Override
        public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent, View rootView) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(deltaX), new Integer(deltaY), new Integer(scrollX), new Integer(scrollY), new Integer(scrollRangeX), new Integer(scrollRangeY), new Integer(maxOverScrollX), new Integer(maxOverScrollY), new Byte(isTouchEvent ? (byte) 1 : (byte) 0), rootView}, this, changeQuickRedirect, false, 51064, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE, View.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent, rootView);
        }

        /**
         * Empty body, so scroll-change callbacks delivered to this client have no effect.
         */
        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt, View rootView) {
        }

        @Override
        public void computeScroll(View rootView) {
            if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 51066, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // computeScrollOffset advances the scroller to the current frame and returns false
            // once it has finished.
            if (mScroller.computeScrollOffset()) {
                mScroller.getCurrX();
                final int y = mScroller.getCurrY();
                // Each frame handles only the distance since the previous frame, measured from
                // mLastScrollerY, which fling and smoothScrollBy set at the start.
                int dy = y - mLastScrollerY;
                // Pre-Scroll to children of nested scroll container
                if (NestedScrollWebView.this.dispatchNestedPreScroll(0, dy, mScrollConsumed, null,
                    ViewCompat.TYPE_NON_TOUCH)) {
                    // The parent takes its pre-scroll share first, as a non-touch scroll.
                    dy -= mScrollConsumed[1];
                }

                if (dy != 0) {
                    final int range = NestedScrollWebView.this.getScrollRange();
                    final int oldY = getScrollY();
                    // The remainder is applied through overScrollByCompat with zero over-scroll,
                    // so the inner view stays within [0, range]. Example: oldY 1950, range 2000
                    // and dy 80 clamp to 2000, giving 50 scrolled and 30 unconsumed for the
                    // parent.
                    NestedScrollWebView.this.overScrollByCompat(0, dy, getScrollX(), oldY, 0, range, 0, 0, false);
                    final int scrolledDeltaY = getScrollY() - oldY;
                    final int unconsumedY = dy - scrolledDeltaY;
                    if (!NestedScrollWebView.this.dispatchNestedScroll(0, scrolledDeltaY, 0, unconsumedY, null, ViewCompat.TYPE_NON_TOUCH)) {
                        getOverScrollMode();
                    }
                }

                // Updated even when the step was fully consumed or zero, so the next frame's delta
                // is not counted twice.
                mLastScrollerY = y;

                // Keeps requesting frames while the scroller runs.
                ViewCompat.postInvalidateOnAnimation(NestedScrollWebView.this);
            } else {
                // Once the scroller is done, the non-touch nested scroll ends. mLastScrollerY is
                // reset to 0, and the next fling or smooth scroll sets it again before it is read.
                if (NestedScrollWebView.this.hasNestedScrollingParent(ViewCompat.TYPE_NON_TOUCH)) {
                    NestedScrollWebView.this.stopNestedScroll(ViewCompat.TYPE_NON_TOUCH);
                }
                mLastScrollerY = 0;
            }
        }
    }

}
