/*
 * Shows one text tab per page of a ViewPager in a horizontally scrolling row, and draws a rounded
 * indicator bar under the selected tab that slides between tabs as the pager is dragged.
 * setViewPager needs a pager that already has an adapter. It builds the tabs, attaches the inner
 * PageListener, and jumps to the current page once layout has run. PageListener feeds the page
 * index and drag fraction into currentPosition and currentPositionOffset, which onDraw reads to
 * place the bar. On each selection it restyles the tabs and smoothly scrolls the row with a
 * Scroller stepped from computeScroll. Each of the three pager callbacks is then passed on to an
 * optional delegate listener, and the selected index survives state saving through SavedState.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PagerSlidingTabStrip extends HorizontalScrollView {
    /**
     * When PatchProxy.proxy reports isSupported for a call made with this redirect, the method
     * body here is skipped (or its result is returned); most methods in this class open with that
     * check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only by setViewPager; tab clicks call setCurrentItem on it.
     */
    ViewPager mPager;
    private ViewPager.OnPageChangeListener mDelegatePageListener;
    private RectF indicatorRectF;
    private Paint indicatorPaint;
    public TabClickListener mOnTabClickListener;
    /**
     * Created once per strip and reused, so setViewPager can detach it from a previous pager
     * before attaching it to the new one.
     */
    private PageListener mPageListener = new PageListener();

    /**
     * Index of the page at the left side of the current drag, which onDraw uses as the tab the bar
     * starts from; also the value onSaveInstanceState stores.
     */
    int currentPosition = 0;
    /**
     * Drag fraction toward the next tab: 0..1 normally, 0..2 when isScroll is true, because
     * PageListener doubles it.
     */
    float currentPositionOffset = 0.0f;
    /**
     * In isScroll mode, the last offset seen in the first half of a drag (0..1), kept between
     * frames by onDraw.
     */
    float aPositionOffset = 0.0f;

    /**
     * Chooses the two-phase stretch-then-shrink indicator motion in onDraw instead of a plain
     * slide.
     */
    private boolean isScroll;
    /**
     * Snapshot of the adapter's count taken in setViewPager; onDraw and scrollToChild do nothing
     * while it is zero, and later adapter changes are not seen until setViewPager runs again.
     */
    private int tabCount;
    /**
     * Paints the bar with a start-to-end colour gradient instead of the solid indicatorColor.
     */
    private boolean isGradient;
    /**
     * Makes the selected tab's text larger in updateTabStyles.
     */
    private boolean mScaleSelectItem;

    /**
     * The dp and sp defaults here are converted to pixels in the constructor before XML attributes
     * may override them; indicatorMarTop is not converted, so its default is 12 px.
     */
    private int indicatorHeight = 2;
    /**
     * Gap in pixels between the bar's bottom and the strip's bottom edge.
     */
    private int indicatorMarTop = 12;
    private int indicatorColor;
    private int indicatorStartColor;
    private int indicatorEndColor;
    /**
     * Inset applied to both ends of the bar: with a tab spanning 0..100 px and an inset of 30 px,
     * the bar spans 30..70.
     */
    private int indicatorLeftRightOffset = ScreenUtil.dp2px(22.0f);
    private int tabLeftRightPadding = 15;
    private int tabTextSize;
    private int tabTextColor;
    private int currentTabTextColor;
    private int currentTabTextStyle;
    /**
     * Left and right x of the bar before the inset, recomputed on every onDraw.
     */
    private float lineLeft;
    private float lineRight;
    /**
     * Last target scrollX, so scrollToChild skips a scroll when the target has not changed.
     */
    private int lastScrollX = 0;
    /**
     * Corner radii for drawRoundRect; 0 unless set by attributes, which gives square corners.
     */
    private int mRoundX;
    private int mRoundY;

    public static final int MOVE_ANIM_TIME = 1000;
    /**
     * Drives the slow scroll to the selected tab; its position is applied frame by frame in
     * computeScroll.
     */
    private Scroller mScroller;


    /**
     * Holds the tab TextViews in adapter order, so child i is the tab for page i.
     */
    LinearLayout mTabContainer;

    public interface TabClickListener {
    }

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Fill viewport stretches mTabContainer to the strip's width when the tabs together are
        // narrower; setWillNotDraw(false) makes sure onDraw runs, where the indicator is drawn.
        setFillViewport(true);
        setWillNotDraw(false);

        // Picks default colours, selected-tab typeface and text size (in sp) for the two app
        // variants; XML attributes read below can still override the colours.
        if (LiveCommonHelper.isHomeworkApp()) {
            indicatorColor = Color.parseColor("#45b7ff");
            currentTabTextColor = Color.parseColor("#333333");
            currentTabTextStyle = Typeface.BOLD;
            tabTextColor = 0xFF999999;
            tabTextSize = 14;
        } else {
            indicatorColor = Color.parseColor("#00000000");
            currentTabTextColor = Color.parseColor("#23212D");
            currentTabTextStyle = Typeface.NORMAL;
            tabTextColor = 0xFF999999;
            tabTextSize = 15;
        }
        indicatorStartColor = Color.parseColor("#1BA5FD");
        indicatorEndColor = Color.parseColor("#45CDFF");

        // Converts the dp and sp defaults to pixels for this screen. This must run before the
        // TypedArray reads, which use these values as fallbacks; getDimensionPixelSize already
        // returns pixels.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorHeight, dm);

        tabLeftRightPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabLeftRightPadding, dm);

        tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, tabTextSize, dm);

        // Styleable attribute ids of PagerSlidingTabStrip
        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[]{2130970100, 2130970101, 2130970102, 2130970103, 2130970104, 2130970105, 2130970106,
                        2130970107, 2130970108, 2130970109, 2130970110, 2130970111, 2130970603, 2130970606});

        // Indexes are positions in the attribute array above; each read falls back to the default
        // computed earlier when the attribute is absent.
        indicatorColor = a.getColor(1, indicatorColor);
        indicatorStartColor = a.getColor(5, indicatorStartColor);
        indicatorEndColor = a.getColor(2, indicatorEndColor);
        isGradient = a.getBoolean(7, false);
        isScroll = a.getBoolean(4, false);

        indicatorHeight = a.getDimensionPixelSize(3, indicatorHeight);
        indicatorMarTop = a.getDimensionPixelSize(6, indicatorMarTop);

        tabLeftRightPadding = a.getDimensionPixelSize(9, tabLeftRightPadding);
        indicatorLeftRightOffset = a.getDimensionPixelSize(0, indicatorLeftRightOffset);

        mRoundX = a.getDimensionPixelSize(10, 0);
        mRoundY = a.getDimensionPixelSize(11, 0);

        // Selected-tab scaling stays on unless the layout turns it off.
        mScaleSelectItem = a.getBoolean(8, true);

        a.recycle();

        // The container is the scroll view's only child; setViewPager adds the tabs to it.
        mTabContainer = new LinearLayout(context);
        mTabContainer.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mTabContainer.setLayoutParams(lp);
        addView(mTabContainer);

        mScroller = new Scroller(context);

        // Must come after isGradient and the colours are read, since it chooses once between a
        // shader and a solid colour.
        initIndicator();
    }

    private void initIndicator() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15447, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorRectF = new RectF();

        // In gradient mode, onDraw replaces this shader on each frame with one spanning the
        // current bar bounds.
        if (isGradient) {
            LinearGradient mLinearGradient = new LinearGradient(indicatorRectF.left, indicatorRectF.top,
                    indicatorRectF.right, indicatorRectF.bottom, new int[]{indicatorStartColor, indicatorEndColor},
                    null, Shader.TileMode.CLAMP);
            indicatorPaint.setShader(mLinearGradient);
        } else {
            indicatorPaint.setColor(indicatorColor);
        }
    }

    public void setOnTabClickListener(TabClickListener listener) {
    }

    /**
     * Holds one external listener, so a second call replaces the first; PageListener forwards
     * pager callbacks to it after its own handling.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.mDelegatePageListener = listener;
    }

    public void setViewPager(ViewPager pager) {
        if (PatchProxy.proxy(new Object[]{pager}, this, changeQuickRedirect, false, 15448, new Class[]{ViewPager.class}, Void.TYPE).isSupported) {
            return;
        }
        // Detaching first stops the previous pager from still moving this strip's indicator.
        if (this.mPager != null) {
            this.mPager.removeOnPageChangeListener(mPageListener);
        }
        this.mPager = pager;
        // Precondition: the pager must already have an adapter, otherwise this throws before any
        // tab is built.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(mPageListener);
        // Clearing first keeps a repeated call from appending a second set of tabs.
        mTabContainer.removeAllViews();
        int count = mPager.getAdapter().getCount();
        tabCount = count;
        for (int i = 0; i < tabCount; i++) {
            // Tab i is added at index i, so child index matches page index, which onDraw,
            // scrollToChild and updateTabStyles rely on.
            addTextTab(i, mPager.getAdapter().getPageTitle(i).toString());
        }
        currentPosition = mPager.getCurrentItem();
        updateTabStyles(currentPosition);
        // Tab positions (getLeft) are known only after layout, so the first jump to the current
        // tab waits for the next global layout pass; the listener removes itself so this runs
        // once.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onGlobalLayout() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15458, new Class[0], Void.TYPE).isSupported) {
                    PagerSlidingTabStrip.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    PagerSlidingTabStrip.this.scrollToChild(currentPosition, false);
                }
            }
        });
    }

    private void addTextTab(final int position, String title) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), title}, this, changeQuickRedirect, false, 15449, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        TextView tab = new TextView(getContext());
        tab.setText(title);
        // The unit is pixels, because tabTextSize was already converted. updateTabStyles later
        // replaces this size with 14 or 16 sp.
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) tabTextSize);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        tab.setFocusable(true);
        // A click only asks the pager to change page; the resulting onPageSelected in PageListener
        // does the restyling and scrolling. Exceptions from setCurrentItem are printed and
        // swallowed.
        tab.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15459, new Class[]{View.class}, Void.TYPE).isSupported) {
                    try {
                        PagerSlidingTabStrip.this.mPager.setCurrentItem(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        tab.setIncludeFontPadding(false);
        // Padding on both sides sets the spacing between tab texts; width is wrap_content plus
        // padding, and height fills the container.
        tab.setPadding(tabLeftRightPadding, 0, tabLeftRightPadding, 0);
        mTabContainer.addView(tab, position, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Scrolls the row so the given tab lines up with the strip's left edge. Target = tab's left
     * minus the first tab's left: with tab 0 at 0 and tab 3 at 250, the target is 250. With scroll
     * true it animates over 1000 ms, otherwise it jumps.
     */
    public void scrollToChild(int position, boolean scroll) {
        if (!PatchProxy.proxy(new Object[]{new Integer(position), new Byte(scroll ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 15451, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported && tabCount != 0) {
            int newScrollX = mTabContainer.getChildAt(position).getLeft();
            if (position > 0) {
                newScrollX -= mTabContainer.getChildAt(0).getLeft();
            }
            // Skipping an unchanged target avoids restarting the scroller when the same position
            // is selected again.
            if (newScrollX != lastScrollX) {
                lastScrollX = newScrollX;
                if (!scroll) {
                    scrollTo(newScrollX, 0);
                } else {
                    smoothScrollToSlow(newScrollX);
                }
            }
        }
    }

    private void smoothScrollToSlow(int x) {
        if (!PatchProxy.proxy(new Object[]{new Integer(x)}, this, changeQuickRedirect, false, 15454, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            // Starts a 1000 ms Scroller run from the current scrollX to x with y unchanged;
            // invalidate leads to computeScroll, which moves the view frame by frame.
            mScroller.startScroll(getScrollX(), getScrollY(), x - getScrollX(), 0, 1000);
            invalidate();
        }
    }

    /**
     * The selected tab gets 16 sp when scaling is on, otherwise 14 sp; every
     * other tab gets 14 sp.
     */
    private void updateTabStyles(int selectedPosition) {
        // Restyles every tab; call after the selection changes. Children that are not TextViews
        // are skipped.
        if (!PatchProxy.proxy(new Object[]{new Integer(selectedPosition)}, this, changeQuickRedirect, false, 15450, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            for (int i = 0; i < tabCount; i++) {
                View v = mTabContainer.getChildAt(i);
                if (v instanceof TextView) {
                    TextView tab = (TextView) v;
                    if (i == selectedPosition) {
                        // Fake bold is set on top of the typeface style, so the selected tab looks
                        // bold even when currentTabTextStyle is NORMAL.
                        tab.setTypeface(null, currentTabTextStyle);
                        tab.getPaint().setFakeBoldText(true);
                        tab.setTextColor(currentTabTextColor);
                        if (mScaleSelectItem) {
                            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
                        } else {
                            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                        }
                    } else {
                        // Other tabs go back to the default style with fake bold cleared, undoing
                        // an earlier selection.
                        tab.setTypeface(null, 0);
                        tab.getPaint().setFakeBoldText(false);
                        tab.setTextColor(tabTextColor);
                        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                    }
                }
            }
        }
    }

    public void computeScroll() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15453, new Class[0], Void.TYPE).isSupported) {
            // While the Scroller is running, applies its current position and posts another
            // invalidate to keep the loop going; the loop stops once computeScrollOffset returns
            // false. super.computeScroll still runs so HorizontalScrollView's own flings continue.
            if (mScroller.computeScrollOffset()) {
                scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
                postInvalidate();
            }
            super.computeScroll();
        }
    }

    public void onDraw(Canvas canvas) {
        if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 15452, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            super.onDraw(canvas);
            // Draws the bar under tab currentPosition, shifted toward the next tab by
            // currentPositionOffset. Normal mode: with the current tab at 0..100 and the next tab
            // 80 wide, offset 0.5 gives 50..140, and offset 1 gives 100..180, which is the next
            // tab.
            if (!isInEditMode() && tabCount != 0) {
                View currentTabView = mTabContainer.getChildAt(currentPosition);
                lineLeft = (float) currentTabView.getLeft();
                lineRight = (float) currentTabView.getRight();
                // No blending on the last tab or when the offset is zero.
                if (currentPositionOffset > 0.0f && currentPosition < tabCount - 1) {
                    View nextTabView = mTabContainer.getChildAt(currentPosition + 1);
                    // isScroll mode runs in two halves over offset 0..2. The first half stretches
                    // the right edge across the next tab while the left stays put; the second half
                    // drags the left edge across the current tab. With the same tabs, 0.5 gives
                    // 0..140, 1.5 gives 50..180, and 2 gives 100..180.
                    if (isScroll) {
                        if (currentPositionOffset <= 1.0f) {
                            lineRight += ((float) nextTabView.getWidth()) * currentPositionOffset;
                            aPositionOffset = currentPositionOffset;
                        } else {
                            if (aPositionOffset <= 1.0f) {
                                lineRight = ((float) currentTabView.getRight()) + ((float) nextTabView.getWidth());
                            }
                            lineLeft += ((float) currentTabView.getWidth()) * (currentPositionOffset - 1.0f);
                        }
                    } else {
                        lineLeft += ((float) currentTabView.getWidth()) * currentPositionOffset;
                        lineRight += ((float) nextTabView.getWidth()) * currentPositionOffset;
                    }
                }
                // The bar sits indicatorMarTop px above the bottom edge, is indicatorHeight px
                // tall, and is inset by indicatorLeftRightOffset on each side.
                indicatorRectF.left = ((float) indicatorLeftRightOffset) + lineLeft;
                indicatorRectF.top = (float) (getHeight() - indicatorHeight - indicatorMarTop);
                indicatorRectF.right = lineRight - ((float) indicatorLeftRightOffset);
                indicatorRectF.bottom = (float) (getHeight() - indicatorMarTop);
                // A fresh gradient on each frame keeps the colour stops pinned to the bar's ends
                // as it moves.
                if (isGradient) {
                    indicatorPaint.setShader(new LinearGradient(indicatorRectF.left, indicatorRectF.top,
                            indicatorRectF.right, indicatorRectF.bottom, new int[]{indicatorStartColor, indicatorEndColor},
                            null, Shader.TileMode.CLAMP));
                }
                canvas.drawRoundRect(indicatorRectF, (float) mRoundX, (float) mRoundY, indicatorPaint);
            }
        }
    }

    public void onRestoreInstanceState(Parcelable state) {
        if (!PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 15455, new Class[]{Parcelable.class}, Void.TYPE).isSupported) {
            // Restores only the selected index; the cast expects the SavedState produced by
            // onSaveInstanceState. Layout is requested so drawing picks up the restored index.
            SavedState savedState = (SavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());
            currentPosition = savedState.position;
            requestLayout();
        }
    }

    public Parcelable onSaveInstanceState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15456, new Class[0], Parcelable.class);
        if (result.isSupported) {
            return (Parcelable) result.result;
        }
        // Wraps the scroll view's own state and adds currentPosition.
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.position = currentPosition;
        return savedState;
    }

    /**
     * Parcelable state that carries the selected tab index on top of the scroll view's saved
     * state.
     */
    public static class SavedState extends View.BaseSavedState {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The framework uses this to rebuild SavedState from a Parcel; createFromParcel and
         * newArray each hand off to a helper unless the PatchProxy check takes over.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public SavedState createFromParcel(Parcel in) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 15466, new Class[]{Parcel.class}, Object.class);
                if (result.isSupported) {
                    return (SavedState) result.result;
                }
                return readSavedState(in);
            }

            public SavedState readSavedState(Parcel in) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 15464, new Class[]{Parcel.class}, SavedState.class);
                if (result.isSupported) {
                    return (SavedState) result.result;
                }
                return new SavedState(in);
            }

            public SavedState[] newSavedStateArray(int size) {
                return new SavedState[size];
            }

            public SavedState[] newArray(int size) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 15465, new Class[]{Integer.TYPE}, Object[].class);
                if (result.isSupported) {
                    return (SavedState[]) result.result;
                }
                return newSavedStateArray(size);
            }
        };
        int position;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public void writeToParcel(Parcel dest, int flags) {
            if (!PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 15463, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                // Writes the parent state first, then position; the Parcel constructor below reads
                // them back in the same order.
                super.writeToParcel(dest, flags);
                dest.writeInt(position);
            }
        }

        SavedState(Parcel in) {
            super(in);
            position = in.readInt();
        }
    }

    /**
     * Bridges pager events into the strip: it updates the indicator inputs on scroll and restyles
     * and scrolls on selection, then forwards each event to mDelegatePageListener when one is set.
     */
    public class PageListener implements ViewPager.OnPageChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        PageListener() {
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (!PatchProxy.proxy(new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this, changeQuickRedirect, false, 15460, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                currentPosition = position;
                // Doubling maps positionOffset 0..1 to 0..2 so onDraw can split the isScroll
                // motion into two halves: 0.25 becomes 0.5.
                currentPositionOffset = isScroll ? 2.0f * positionOffset : positionOffset;
                invalidate();
                if (PagerSlidingTabStrip.this.mDelegatePageListener != null) {
                    PagerSlidingTabStrip.this.mDelegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }
        }

        public void onPageScrollStateChanged(int state) {
            // Only forwarded; the strip has nothing of its own to do when the scroll state
            // changes.
            if (!PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 15461, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && PagerSlidingTabStrip.this.mDelegatePageListener != null) {
                PagerSlidingTabStrip.this.mDelegatePageListener.onPageScrollStateChanged(state);
            }
        }

        public void onPageSelected(int position) {
            if (!PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 15462, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                // Animated scroll first, then restyle; the delegate is told last.
                scrollToChild(position, true);
                updateTabStyles(position);
                if (PagerSlidingTabStrip.this.mDelegatePageListener != null) {
                    PagerSlidingTabStrip.this.mDelegatePageListener.onPageSelected(position);
                }
            }
        }
    }
}
