/*
 * Makes a header view scroll away before the content pager takes over: the layout is measured
 * taller than its parent by the header height and scrolled vertically between 0 (header shown) and
 * mTopViewHeight (header hidden). Touches are recorded in dispatchTouchEvent, judged in
 * onInterceptTouchEvent and turned into scrolling in onTouchEvent. On release the Scroller
 * animates to a fully open or fully closed position, with computeScroll driving the frames. Every
 * position change goes through scrollTo, which clamps the offset and keeps topStatus and
 * scrollOver up to date for the touch code to read.
 */
package com.baidu.homework.activity.live.main.view.index;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.baidu.homework.R;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class StickyNavLayoutCopy extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by every instance because it is static; starts true (set in the static block) and is
     * read only when useIsToTop is set.
     */
    public static boolean isToTop;
    private int contentId;
    ScrollChangedListener listener;
    private float mLastY;
    private View mNav;
    private Scroller mScroller;
    private View mTop;
    private int mTopViewHeight;
    private int mTouchSlop;
    private View mViewPager;
    /**
     * When set before the first layout pass, the one-shot layout listener scrolls the header out
     * of view.
     */
    private boolean noScorll;
    /**
     * True while no drag is moving the layout; an ACTION_UP or ACTION_CANCEL is intercepted only
     * when this is false.
     */
    private boolean scrollOver;
    /**
     * 0 means fully scrolled to mTopViewHeight (header hidden), 1 means scrollY is 0 (header
     * shown), 2 means somewhere in between; scrollTo recomputes it after each move.
     */
    private int topStatus = 1;
    /**
     * Direction of the last drag step: 0 for finger moving down, 1 for up, -1 when no drag is in
     * progress; onTouchEvent picks the snap direction from it on release.
     */
    private int moveStatus = -1;
    /**
     * Extra pixels added to the header height in onMeasure, so the layout can scroll further than
     * the header view itself.
     */
    private int heightOffset = 0;
    private boolean hasHeader = true;
    /**
     * When true, a downward drag with the header hidden is intercepted according to the static
     * isToTop flag instead of topStatus.
     */
    public boolean useIsToTop = false;

    public interface ScrollChangedListener {
    }

    public void setOnScrollChanged(ScrollChangedListener listener) {
    }

    static {
        isToTop = true;
    }

    public StickyNavLayoutCopy(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StickyNavLayoutCopy(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public StickyNavLayoutCopy(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // If the patch proxy reports a replacement for this method, it returns early; the same
        // guard opens many methods below.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2584, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mScroller = new Scroller(context);
        // The platform touch slop is the minimum vertical travel before onInterceptTouchEvent
        // treats a move as a drag.
        this.mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setIsToTop(boolean isToTop) {
        StickyNavLayoutCopy.isToTop = isToTop;
    }

    public void resetView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2582, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Goes through the overridden scrollTo, so topStatus becomes 1 without any animation.
        scrollTo(0, 0);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2586, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // The three child views are looked up by fixed ids; onMeasure and the touch code use them
        // without a null check except for mNav.
        this.mTop = findViewById(R.id.sy_index_top);
        this.mNav = findViewById(R.id.index_title_bg);
        this.mViewPager = findViewById(R.id.viewpager);
        // The listener runs on the first global layout only, because it removes itself at the end
        // of that call.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2594, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (StickyNavLayoutCopy.this.noScorll) {
                    // mTopViewHeight is known after the first measure, so scrolling by it here
                    // starts the view with the header hidden.
                    StickyNavLayoutCopy.this.scrollBy(0, StickyNavLayoutCopy.this.mTopViewHeight);
                }
                StickyNavLayoutCopy.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (PatchProxy.proxy(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, changeQuickRedirect, false, 2585, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public void computeScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2587, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.computeScroll();
        // While the animation runs, each frame moves to the scroller's current position and posts
        // another invalidate, which calls this method again for the next frame.
        if (this.mScroller.computeScrollOffset()) {
            scrollTo(this.mScroller.getCurrX(), this.mScroller.getCurrY());
            postInvalidate();
            this.scrollOver = true;
        } else {
            this.scrollOver = false;
        }
        // At either end (status 0 or 1) scrollOver is forced true even mid-animation, so a release
        // there is not intercepted.
        if (this.topStatus == 0 || this.topStatus == 1) {
            this.scrollOver = true;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 2588, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Read before super.onMeasure, so these values come from mTop's previous measure and
        // layout pass.
        this.mTopViewHeight = this.mTop.getMeasuredHeight() + this.mTop.getTop() + this.heightOffset;
        if (this.hasHeader) {
            // The height spec is enlarged by the header height so the layout measures taller than
            // its parent by that amount and the header can scroll off.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec + this.mTopViewHeight);
            ViewGroup.LayoutParams layoutParams = this.mViewPager.getLayoutParams();
            if (this.mNav != null) {
                // The pager gets whatever height is left below the nav bar once the header is
                // gone, e.g. 2000 measured minus 120 nav minus 300 header gives 1580.
                layoutParams.height = (getMeasuredHeight() - this.mNav.getMeasuredHeight()) - this.mTopViewHeight;
                return;
            } else {
                layoutParams.height = getMeasuredHeight() - this.mTopViewHeight;
                return;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 2589, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (this.hasHeader) {
            int action = ev.getAction();
            float y = ev.getY();
            // Action 0 is ACTION_DOWN; the start Y is saved here before children see the event, so
            // later moves measure from it.
            if (action == 0) {
                this.mLastY = y;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 2591, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (this.hasHeader) {
            int action = ev.getAction();
            float y = ev.getY();
            switch (action) {
                // Down: nothing is intercepted yet, the gesture start is recorded.
                case 0:
                    this.scrollOver = true;
                    this.mLastY = y;
                    return false;
                // Up (1) or cancel (3) is taken over only while a drag left the layout between its
                // end positions.
                case 1:
                case 3:
                    return this.scrollOver ? false : true;
                case 2:
                    // Positive f means the finger moved down; moves within the touch slop never
                    // start an intercept.
                    float f = y - this.mLastY;
                    if (Math.abs(f) <= this.mTouchSlop) {
                        return false;
                    }
                    // Pulling down while the header is fully hidden: the pager is sent a cancel
                    // copy of the event and the layout takes the gesture, so the header can be
                    // dragged back.
                    if (f > 0.0f && getScrollY() == this.mTopViewHeight) {
                        if (this.useIsToTop) {
                            if (isToTop) {
                                MotionEvent newEvent = MotionEvent.obtain(ev);
                                newEvent.setAction(3);
                                this.mViewPager.dispatchTouchEvent(newEvent);
                                return true;
                            }
                        } else if (this.topStatus == 0) {
                            MotionEvent newEvent2 = MotionEvent.obtain(ev);
                            newEvent2.setAction(3);
                            this.mViewPager.dispatchTouchEvent(newEvent2);
                            return true;
                        }
                        // With the header fully shown, a downward pull is left to the children.
                        if (this.topStatus == 1) {
                            return false;
                        }
                        if (this.topStatus == 2) {
                            MotionEvent newEvent3 = MotionEvent.obtain(ev);
                            newEvent3.setAction(3);
                            this.mViewPager.dispatchTouchEvent(newEvent3);
                            return true;
                        }
                    }
                    // Remaining cases: a downward move is never intercepted; an upward move is
                    // taken unless the header is already fully hidden.
                    if (f >= 0.0f) {
                        return false;
                    }
                    if (this.topStatus == 0) {
                        return false;
                    }
                    if (this.topStatus == 1) {
                        // The header is still visible, so an upward drag collapses it first; the
                        // pager receives a cancel so it drops its own handling of the gesture.
                        MotionEvent newEvent4 = MotionEvent.obtain(ev);
                        newEvent4.setAction(3);
                        this.mViewPager.dispatchTouchEvent(newEvent4);
                        newEvent4.recycle();
                        return true;
                    } else if (this.topStatus != 2) {
                        return false;
                    } else {
                        MotionEvent newEvent5 = MotionEvent.obtain(ev);
                        newEvent5.setAction(3);
                        this.mViewPager.dispatchTouchEvent(newEvent5);
                        return true;
                    }
                default:
                    return false;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2592, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (this.hasHeader) {
            int action = event.getAction();
            float y = event.getY();
            switch (action) {
                case 1:
                    // Release snaps toward the last drag direction over 300 ms: down animates back
                    // to 0, up adds mTopViewHeight to the current offset and scrollTo clamps the
                    // result, e.g. from 100 with a height of 300 the target 400 ends at 300.
                    if (this.moveStatus == 0) {
                        this.mScroller.startScroll(getScrollX(), getScrollY(), 0, -getScrollY(), 300);
                    }
                    if (this.moveStatus == 1) {
                        this.mScroller.startScroll(getScrollX(), getScrollY(), 0, this.mTopViewHeight, 300);
                    }
                    // invalidate starts the computeScroll loop that plays the scroller animation.
                    invalidate();
                    this.moveStatus = -1;
                    break;
                case 2:
                    // Each move scrolls by the distance since the last event, negated so that a
                    // finger moving up 20 px scrolls the content up 20 px.
                    float dy = y - this.mLastY;
                    this.scrollOver = false;
                    if (dy > 0.0f) {
                        this.moveStatus = 0;
                    }
                    if (dy < 0.0f) {
                        this.moveStatus = 1;
                    }
                    scrollBy(0, (int) (-dy));
                    // When a drag reaches an end in the direction of travel, the event is turned
                    // into a down and sent through dispatchTouchEvent again, so the gesture
                    // restarts from there and the children can receive it.
                    if (this.topStatus == 0 && this.moveStatus == 1) {
                        event.setAction(0);
                        dispatchTouchEvent(event);
                    }
                    if (this.topStatus == 1 && this.moveStatus == 0) {
                        event.setAction(0);
                        dispatchTouchEvent(event);
                    }
                    this.mLastY = y;
                    break;
                case 0:
                    // Returning true on down claims the gesture so the following moves and the
                    // release come to this method.
                    this.mLastY = y;
                    return true;
            }
            return super.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void scrollTo(int x, int y) {
        if (PatchProxy.proxy(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 2593, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Offsets of 10 px or less snap to 0, and anything beyond the header height is clamped,
        // e.g. 7 becomes 0 and 350 with a header of 300 becomes 300.
        if (y <= 10) {
            y = 0;
        }
        if (y >= this.mTopViewHeight) {
            y = this.mTopViewHeight;
        }
        // The parent scroll runs only on a real change; the status checks below still run every
        // time.
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
        if (getScrollY() == this.mTopViewHeight) {
            this.topStatus = 0;
        }
        if (getScrollY() == 0) {
            this.topStatus = 1;
        }
        // A position between the ends marks a drag or animation in progress, which also clears
        // scrollOver.
        if (getScrollY() > 0 && getScrollY() < this.mTopViewHeight) {
            this.scrollOver = false;
            this.topStatus = 2;
        }
    }

    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2590, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // topStatus is set to 1 before the animation starts instead of waiting for scrollTo to
        // reach 0.
        this.topStatus = 1;
        this.mScroller.startScroll(getScrollX(), getScrollY(), 0, -getScrollY(), 300);
        invalidate();
    }

    /**
     * Only switches the header scrolling logic on or off; unlike setHasHeader it leaves visibility
     * and padding alone.
     */
    public void setCanScroll(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    public void setHasHeader(boolean hasHeader1) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasHeader1 ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 2581, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.hasHeader = hasHeader1;
        if (hasHeader1) {
            this.mTop.setVisibility(View.VISIBLE);
            return;
        }
        this.mTop.setVisibility(View.GONE);
        // Without a header, a 44 dp top padding is added to the layout.
        setPadding(0, ScreenUtil.dp2px(44.0f), 0, 0);
    }

    public void setHeightOffset(int height) {
        this.heightOffset = height;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    /**
     * Only sets the flags; the header is hidden by the layout listener, so this has an effect only
     * before the first layout.
     */
    public void setNoScorll() {
        this.hasHeader = false;
        this.noScorll = true;
    }

    /**
     * Unlike setNoScorll, this scrolls the header away at once, which needs mTopViewHeight from an
     * earlier measure.
     */
    public void setNoScrollByCall() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2583, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.hasHeader = false;
        this.noScorll = true;
        scrollBy(0, this.mTopViewHeight);
    }

    public void setUseIsToTop(boolean useIsToTop) {
        this.useIsToTop = useIsToTop;
    }

    public int getTopHeight() {
        return this.mTopViewHeight;
    }
}
