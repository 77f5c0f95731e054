/*
 * Draws a horizontally scrolling row of text tabs, one for each page of a CustomViewPager, with an
 * indicator bar under the selected tab. setViewPager must be called first. It builds the tabs from
 * the adapter's page titles and registers the inner PageChangeForwarder. The forwarder receives
 * the pager's scroll and selection events and stores the page position and offset in shared
 * fields. It also restyles and re-centres the tabs, then passes each event on to an optional
 * delegate listener. onDraw reads those fields to place the indicator between the current and next
 * tab during a drag, while tab clicks go the other way, moving the pager and then notifying a
 * TabClickListener.
 */
package com.baidu.homework.activity.live.main.index;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.activity.live.main.view.index.CustomViewPager;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PagerSlidingTabStrip extends HorizontalScrollView {
    /**
     * Checked at the start of most methods through PatchProxy.proxy. When the result reports
     * isSupported, the method's own body is skipped and, for methods that return a value, the
     * proxy's result is returned instead. Each nested class has its own such field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private PageChangeForwarder mPageListener;
    private CustomViewPager.OnPageChangeListener mDelegatePageListener;
    private Paint indicatorPaint;
    private RectF indicatorRectF;
    CustomViewPager mPager;
    LinearLayout mTabContainer;
    public TabClickListener mOnTabClickListener;
    /**
     * Horizontal span of the indicator in tab-container coordinates, before the inset is applied.
     * It is recomputed on every onDraw.
     */
    private float lineLeft;
    private float lineRight;
    private int tabCount;
    private Scroller mScroller;
    private boolean mScaleSelectItem;
    private boolean isGradient;
    private int indicatorStartColor;
    private int indicatorEndColor;
    private boolean isScroll;
    private int mRoundX;
    private int mRoundY;
    private int indicatorColor;
    private int currentTabTextColor;
    private int currentTabTextStyle;
    private int tabTextColor;
    public static final int MOVE_ANIM_TIME = 1000;
    int currentPosition = 0;
    /**
     * Fraction of the way from tab currentPosition toward the next tab, as set in onPageScrolled:
     * from 0 up to 1 normally, doubled when isScroll is on.
     */
    float currentPositionOffset = 0.0f;
    /**
     * The last offset onDraw saw in the first half of a scroll-mode drag. The second half reads it
     * to decide whether the right edge snaps to the next tab.
     */
    float aPositionOffset = 0.0f;
    /**
     * Target of the last scrollToChild request, used to skip asking for the same target twice. It
     * is not updated when the user scrolls the strip by hand.
     */
    private int lastScrollX = 0;
    private int tabTextSize = 15;
    private int tabSelectTextSize = 16;
    private int tabLeftRightPadding = 15;
    private int indicatorHeight = 2;
    private int indicatorMarTop = 12;
    /**
     * Inset in pixels trimmed from both ends of the indicator. It is converted from dp here,
     * whereas indicatorHeight, indicatorMarTop and tabLeftRightPadding are converted in the
     * constructor.
     */
    private int indicatorLeftRightOffset = ScreenUtil.dp2px(22.0f);

    public interface TabClickListener {
        void onClick(int position);
    }

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mPageListener = new PageChangeForwarder();
        setFillViewport(true);
        // Without clearing this flag the view group may skip onDraw, and the indicator would never
        // be painted.
        setWillNotDraw(false);
        // Per-app defaults. The XML attributes read below can override them, except where the
        // isHomeworkApp block after the attributes forces the gradient values again.
        if (LiveCommonHelper.isHomeworkApp()) {
            this.indicatorColor = Color.parseColor("#45b7ff");
            this.currentTabTextColor = Color.parseColor("#141414");
            this.currentTabTextStyle = 0;
            this.tabTextColor = -10328986;
            this.tabTextSize = 14;
            this.tabSelectTextSize = 18;
        } else {
            this.indicatorColor = Color.parseColor("#00000000");
            this.currentTabTextColor = Color.parseColor("#2ED1A0");
            this.currentTabTextStyle = 0;
            this.tabTextColor = -15461356;
            this.tabTextSize = 16;
            this.tabSelectTextSize = 18;
        }
        this.indicatorStartColor = Color.parseColor("#1BA5FD");
        this.indicatorEndColor = Color.parseColor("#45CDFF");
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the defaults 2, 15 and 12 are treated as dp
        // and turned into pixels; for example, 2 dp becomes 6 px at density 3.
        this.indicatorHeight = (int) TypedValue.applyDimension(1, this.indicatorHeight, dm);
        this.tabLeftRightPadding = (int) TypedValue.applyDimension(1, this.tabLeftRightPadding, dm);
        this.indicatorMarTop = (int) TypedValue.applyDimension(1, this.indicatorMarTop, dm);
        // Each getter below looks its value up by its index in this array, not by resource id.
        // Reordering the array would change which value every getter reads.
        TypedArray a2 = context.obtainStyledAttributes(attrs,
                new int[]{2130970100, 2130970101, 2130970102, 2130970103, 2130970104, 2130970105, 2130970106,
                        2130970107, 2130970108, 2130970109, 2130970110, 2130970111, 2130970603, 2130970606});
        this.indicatorColor = a2.getColor(1, this.indicatorColor);
        this.indicatorStartColor = a2.getColor(5, this.indicatorStartColor);
        this.indicatorEndColor = a2.getColor(2, this.indicatorEndColor);
        this.isGradient = a2.getBoolean(7, false);
        this.isScroll = a2.getBoolean(4, false);
        this.indicatorHeight = a2.getDimensionPixelSize(3, this.indicatorHeight);
        this.indicatorMarTop = a2.getDimensionPixelSize(6, this.indicatorMarTop);
        this.tabLeftRightPadding = a2.getDimensionPixelSize(9, this.tabLeftRightPadding);
        this.indicatorLeftRightOffset = a2.getDimensionPixelSize(0, this.indicatorLeftRightOffset);
        // Corner radii passed to drawRoundRect; 0 gives square corners.
        this.mRoundX = a2.getDimensionPixelSize(10, 0);
        this.mRoundY = a2.getDimensionPixelSize(11, 0);
        this.mScaleSelectItem = a2.getBoolean(8, true);
        // With this flag on, text sizes come from the attributes as plain sp integers. They fall
        // back to 15 and 16, replacing the per-app sizes set above.
        if (LiveCommonHelper.isYkEnabled()) {
            this.tabTextSize = a2.getInteger(13, 15);
            this.tabSelectTextSize = a2.getInteger(12, 16);
        }
        // Runs after the attribute reads, so these values win over any gradient or color settings
        // given in XML.
        if (LiveCommonHelper.isHomeworkApp()) {
            this.isGradient = true;
            this.indicatorStartColor = Color.parseColor("#0f8fff");
            this.indicatorEndColor = Color.parseColor("#00ddff");
        }
        a2.recycle();
        this.mTabContainer = new LinearLayout(context);
        this.mTabContainer.setOrientation(LinearLayout.HORIZONTAL);
        this.mTabContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // HorizontalScrollView holds a single child, so every tab goes into this container rather
        // than into the strip itself.
        addView(this.mTabContainer);
        this.mScroller = new Scroller(context);
        // Must come after the attribute reads because the paint setup depends on isGradient.
        initIndicator();
    }

    private void initIndicator() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2264, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.indicatorPaint = new Paint();
        this.indicatorPaint.setAntiAlias(true);
        this.indicatorPaint.setStyle(Paint.Style.FILL);
        this.indicatorRectF = new RectF();
        if (this.isGradient) {
            // indicatorRectF is still empty here, so this shader covers no area. onDraw builds a
            // new one from the real bounds before every draw.
            this.indicatorPaint.setShader(new LinearGradient(this.indicatorRectF.left, this.indicatorRectF.top, this.indicatorRectF.right, this.indicatorRectF.bottom, new int[]{this.indicatorStartColor, this.indicatorEndColor}, null, Shader.TileMode.CLAMP));
        } else {
            this.indicatorPaint.setColor(this.indicatorColor);
        }
    }

    private void addTextTab(final int position, String tabName) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), tabName}, this, changeQuickRedirect, false, 2266, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        TextView tab = new TextView(getContext());
        tab.setText(tabName);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.tabTextSize);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        tab.setFocusable(true);
        // position is captured per tab, so each click selects that tab's page before the optional
        // TabClickListener is told.
        tab.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2276, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Any Exception from the pager or the listener is printed and dropped rather than
                // passed to the caller.
                try {
                    PagerSlidingTabStrip.this.mPager.setCurrentItem(position);
                    TabClickListener listener = PagerSlidingTabStrip.this.mOnTabClickListener;
                    if (listener != null) {
                        listener.onClick(position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        tab.setIncludeFontPadding(false);
        tab.setPadding(this.tabLeftRightPadding, 0, this.tabLeftRightPadding, 0);
        // Inserted at index position, so child i is tab i; scrollToChild, updateTabStyles and
        // onDraw all rely on that. The width wraps the text plus padding, and the height fills the
        // strip.
        this.mTabContainer.addView(tab, position, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(CustomViewPager pager) {
        if (PatchProxy.proxy(new Object[]{pager}, this, changeQuickRedirect, false, 2265, new Class[]{CustomViewPager.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mPager = pager;
        // An adapter is required; without one this throws IllegalStateException before any tab is
        // built.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // Routes the pager's events through the forwarder. Callers who want these events register
        // them with setOnPageChangeListener on this strip.
        pager.setOnPageChangeListener(this.mPageListener);
        // Clearing first lets setViewPager be called again to rebuild the tabs for another pager
        // or adapter.
        this.mTabContainer.removeAllViews();
        this.tabCount = this.mPager.getAdapter().getCount();
        for (int i = 0; i < this.tabCount; i++) {
            // A null page title throws NullPointerException at toString().
            addTextTab(i, this.mPager.getAdapter().getPageTitle(i).toString());
        }
        this.currentPosition = this.mPager.getCurrentItem();
        updateTabStyles(this.currentPosition);
        // Tab positions are unknown until layout, so the first jump waits for a global layout. The
        // listener removes itself so it runs only once, and it scrolls without animation.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2275, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                PagerSlidingTabStrip.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                PagerSlidingTabStrip.this.scrollToChild(PagerSlidingTabStrip.this.currentPosition, false);
            }
        });
    }

    public void setOnPageChangeListener(CustomViewPager.OnPageChangeListener listener) {
        // The delegate receives each pager event after the strip has handled it; null turns
        // forwarding off.
        this.mDelegatePageListener = listener;
    }

    public class PageChangeForwarder implements CustomViewPager.OnPageChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        PageChangeForwarder() {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (PatchProxy.proxy(new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this, changeQuickRedirect, false, 2277, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Stores the state that onDraw reads once invalidate() schedules a redraw. The
            // delegate still gets the raw offset, not the doubled one.
            PagerSlidingTabStrip.this.currentPosition = position;
            // in scroll mode the offset runs from 0 to 2
            PagerSlidingTabStrip.this.currentPositionOffset = PagerSlidingTabStrip.this.isScroll ? positionOffset * 2.0f : positionOffset;
            PagerSlidingTabStrip.this.invalidate();
            if (PagerSlidingTabStrip.this.mDelegatePageListener != null) {
                PagerSlidingTabStrip.this.mDelegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Only forwarded; the strip keeps no state for scroll-state changes.
            if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 2278, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || PagerSlidingTabStrip.this.mDelegatePageListener == null) {
                return;
            }
            PagerSlidingTabStrip.this.mDelegatePageListener.onPageScrollStateChanged(state);
        }

        @Override
        public void onPageSelected(int position) {
            if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2279, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Animates the new tab toward the centre, then restyles every tab so the selected one
            // gets the selected color, bold and, if mScaleSelectItem is on, larger text.
            PagerSlidingTabStrip.this.scrollToChild(position, true);
            PagerSlidingTabStrip.this.updateTabStyles(position);
            if (PagerSlidingTabStrip.this.mDelegatePageListener != null) {
                PagerSlidingTabStrip.this.mDelegatePageListener.onPageSelected(position);
            }
        }
    }

    public void scrollToChild(final int position, final boolean smooth) {
        // Returns early when there are no tabs or position has no child, which covers out-of-range
        // positions.
        if (PatchProxy.proxy(new Object[]{new Integer(position), new Byte(smooth ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2268, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported || this.tabCount == 0 || this.mTabContainer.getChildAt(position) == null) {
            return;
        }
        // centre the tab in the visible area
        int newScrollX = this.mTabContainer.getChildAt(position).getLeft() - (getMeasuredWidth() / 2) + (this.mTabContainer.getChildAt(position).getWidth() / 2);
        // Example: a tab with left 300 and width 100 in a strip 400 wide gives 300 - 200 + 50 =
        // 150. For later tabs the first tab's left offset is also subtracted. Negative or
        // too-large targets end up clamped by HorizontalScrollView.scrollTo, which both branches
        // reach.
        if (position > 0) {
            newScrollX -= this.mTabContainer.getChildAt(0).getLeft();
        }
        // Compares with the last requested target, not with the live scroll position.
        if (newScrollX != this.lastScrollX) {
            this.lastScrollX = newScrollX;
            if (!smooth) {
                scrollTo(newScrollX, 0);
            } else {
                // Animates through mScroller, with the frames driven by computeScroll.
                smoothScrollToSlow(newScrollX);
            }
        }
    }

    private void updateTabStyles(int selectTab) {
        if (PatchProxy.proxy(new Object[]{new Integer(selectTab)}, this, changeQuickRedirect, false, 2267, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < this.tabCount; i++) {
            View tabView = this.mTabContainer.getChildAt(i);
            // Only TextView children are styled, and the loop is bounded by tabCount rather than
            // by the container's child count.
            if (tabView instanceof TextView) {
                TextView tab = (TextView) tabView;
                if (i == selectTab) {
                    // The selected tab uses currentTabTextStyle as its typeface style plus fake
                    // bold, while every other tab is reset to style 0, no fake bold, tabTextColor
                    // and tabTextSize.
                    tab.setTypeface(null, this.currentTabTextStyle);
                    tab.getPaint().setFakeBoldText(true);
                    tab.setTextColor(this.currentTabTextColor);
                    if (this.mScaleSelectItem) {
                        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.tabSelectTextSize);
                    } else {
                        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.tabTextSize);
                    }
                } else {
                    tab.setTypeface(null, 0);
                    tab.getPaint().setFakeBoldText(false);
                    tab.setTextColor(this.tabTextColor);
                    tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.tabTextSize);
                }
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 2269, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // There is nothing to draw in the layout editor, or before setViewPager has built any
        // tabs.
        if (isInEditMode() || this.tabCount == 0) {
            return;
        }
        View currentTab = this.mTabContainer.getChildAt(this.currentPosition);
        // A position with no matching child skips drawing for this frame.
        if (currentTab == null) {
            return;
        }
        this.lineLeft = currentTab.getLeft();
        this.lineRight = currentTab.getRight();
        // The indicator moves only when a next tab exists; on the last tab it stays put.
        if (this.currentPositionOffset > 0.0f && this.currentPosition < this.tabCount - 1) {
            View nextTab = this.mTabContainer.getChildAt(this.currentPosition + 1);
            if (this.isScroll) {
                // first half stretches the right edge, second half pulls the left edge along
                if (this.currentPositionOffset <= 1.0f) {
                    // With a current tab at 100..200 and the next tab at 200..320, an offset of
                    // 0.5 moves the right edge to 260 while the left edge stays at 100.
                    this.lineRight += this.currentPositionOffset * nextTab.getWidth();
                    this.aPositionOffset = this.currentPositionOffset;
                } else {
                    // A flag at or below 1 means the drag came through the first half, including
                    // a frame landing exactly on 1. The right edge then snaps to the next tab's right
                    // edge. Otherwise it would drop back to the current tab's right edge. Example:
                    // current tab 100..200 and next tab 200..320. At offset 1.5 this draws left
                    // 150, right 320. At 2.0 the line covers 200..320.
                    if (this.aPositionOffset <= 1.0f) {
                        this.lineRight = currentTab.getRight() + nextTab.getWidth();
                    }
                    this.lineLeft += (this.currentPositionOffset - 1.0f) * currentTab.getWidth();
                }
            } else {
                // Both edges slide together. For the same tabs at offset 0.5, left becomes 150 and
                // right 260, so the bar widens as it moves toward a wider tab.
                this.lineLeft += this.currentPositionOffset * currentTab.getWidth();
                this.lineRight += this.currentPositionOffset * nextTab.getWidth();
            }
        }
        // The inset is taken off both ends, and the bar sits indicatorMarTop above the bottom. For
        // example, height 48, indicatorHeight 4 and indicatorMarTop 12 give top 32 and bottom 36.
        this.indicatorRectF.left = this.lineLeft + this.indicatorLeftRightOffset;
        this.indicatorRectF.top = (getHeight() - this.indicatorHeight) - this.indicatorMarTop;
        this.indicatorRectF.right = this.lineRight - this.indicatorLeftRightOffset;
        this.indicatorRectF.bottom = getHeight() - this.indicatorMarTop;
        if (this.isGradient) {
            // A fresh gradient is built every frame, because LinearGradient coordinates are fixed
            // when it is created and the bar moves.
            this.indicatorPaint.setShader(new LinearGradient(this.indicatorRectF.left, this.indicatorRectF.top, this.indicatorRectF.right, this.indicatorRectF.bottom, new int[]{this.indicatorStartColor, this.indicatorEndColor}, null, Shader.TileMode.CLAMP));
        } else {
            this.indicatorPaint.setColor(this.indicatorColor);
        }
        canvas.drawRoundRect(this.indicatorRectF, this.mRoundX, this.mRoundY, this.indicatorPaint);
    }

    /**
     * Carries the selected tab index across instance-state save and restore.
     */
    public static class SavedState extends View.BaseSavedState {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object createFromParcel(Parcel parcel) {
                PatchProxyResult a2 = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 2283, new Class[]{Parcel.class}, Object.class);
                // Rebuilds a SavedState from the parcel through createSavedState, unless the proxy
                // supplies its own result.
                return a2.isSupported ? a2.result : createSavedState(parcel);
            }

            @Override
            public Object[] newArray(int i) {
                PatchProxyResult a2 = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 2282, new Class[]{Integer.TYPE}, Object[].class);
                return a2.isSupported ? (Object[]) a2.result : createSavedStateArray(i);
            }

            public SavedState createSavedState(Parcel in) {
                PatchProxyResult a2 = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 2281, new Class[]{Parcel.class}, SavedState.class);
                return a2.isSupported ? (SavedState) a2.result : new SavedState(in);
            }

            public SavedState[] createSavedStateArray(int size) {
                return new SavedState[size];
            }
        };
        int position;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 2280, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.writeToParcel(dest, flags);
            // Written after the superclass data. SavedState(Parcel) reads in the same order, so
            // the two must change together.
            dest.writeInt(this.position);
        }

        SavedState(Parcel in) {
            super(in);
            this.position = in.readInt();
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        PatchProxyResult a2 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2273, new Class[0], Parcelable.class);
        if (a2.isSupported) {
            return (Parcelable) a2.result;
        }
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        // Apart from the superclass state, only currentPosition is stored.
        savedState.position = this.currentPosition;
        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 2272, new Class[]{Parcelable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Casts without a check, so any other Parcelable throws ClassCastException.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        this.currentPosition = savedState.position;
        // Restores currentPosition and requests a layout; the tab styles are not reapplied here.
        requestLayout();
    }

    @Override
    public void computeScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2270, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // While mScroller is running, each frame moves the view to the scroller's current position
        // and posts another invalidate. That leads back into computeScroll until the animation
        // ends.
        if (this.mScroller.computeScrollOffset()) {
            scrollTo(this.mScroller.getCurrX(), this.mScroller.getCurrY());
            postInvalidate();
        }
        // Calling super keeps HorizontalScrollView's own fling scrolling working.
        super.computeScroll();
    }

    private void smoothScrollToSlow(int scrollX) {
        if (PatchProxy.proxy(new Object[]{new Integer(scrollX)}, this, changeQuickRedirect, false, 2271, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Scroller takes a distance, not a target: scrolling from 100 to 250 gives a dx of 150.
        int pos = scrollX - getScrollX();
        // The duration is fixed at 1000 ms, so short and long jumps take the same time.
        this.mScroller.startScroll(getScrollX(), getScrollY(), pos, 0, 1000);
        // Starts the frame loop in computeScroll.
        invalidate();
    }

    public void setOnTabClickListener(TabClickListener listener) {
        // Called after the pager's setCurrentItem on each tab click; null turns it off.
        this.mOnTabClickListener = listener;
    }
}
