/*
 * A horizontally scrolling tab strip kept in step with a ViewPager. It builds one tab view per
 * adapter page and draws a rounded marker behind each tab: a larger one in the indicator color
 * behind the current page, and smaller ones in the common color behind the rest. It animates its
 * scroll so the current tab sits near the middle of the screen. setViewPager needs a pager that
 * already has an adapter; it registers PageListener and rebuilds the tabs. Each page selection
 * then updates currentPosition and selectedPosition and rebuilds again, so the selected tab gets
 * its own width, size, weight and color, before the event goes on to the optional listeners. Most
 * methods first call PatchProxy.proxy and run their own body only when the returned result is not
 * supported.
 */
package com.dradenor.fusesearch.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.fusesearch.R;
import com.dradenor.fusesearch.utils.ImageUtil;
import com.dradenor.fusesearch.utils.SafeScreenUtil;

import java.util.Locale;

@android.annotation.SuppressLint({"ResourceAsColor"})
public class ManyQuestionsPagerSlidingTabStrip extends HorizontalScrollView {
    // Passed to every PatchProxy.proxy call made by the outer class; each nested and anonymous
    // class declares its own field of this name for its own calls.
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // currentScrollX is kept current here, so the next scroll animation starts from where the
        // strip really is, even after the user drags it by hand.
        if (!PatchProxy.proxy(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, changeQuickRedirect, false, 50976, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            super.onScrollChanged(l, t, oldl, oldt);
            this.currentScrollX = l;
        }
    }

    // When the pager's adapter implements this, notifyDataSetChanged builds ImageButton tabs from
    // these drawable ids instead of text tabs from page titles.
    public interface IconTabProvider {
        int getPageIconResId(int position);
    }

    // Called from PageListener.onPageSelected with the new page and the isSliding flag. A
    // scroll-state change sets that flag to true, and a tab click sets it to false just before it
    // moves the pager.
    public interface PageSelelctStaionListener {
        void onPageSelected(int position, boolean isSliding);
    }

    private static final int[] ATTRS = {16842901, 16842904};
    // Cleared again after each selection is reported, so every selection starts from false unless
    // a scroll-state change happens first.
    private boolean isSliding;
    // Page count taken at the last rebuild; scrollToChild and onDraw do nothing while it is zero.
    private int tabCount;
    // Kept so that an animation still running is cancelled before a new one starts; otherwise two
    // animators would both set scrollX on every frame.
    private ValueAnimator mScrollAnimator = null;
    // Receives each pager callback that PageListener forwards, so callers can observe the pager
    // without replacing the strip's own listener.
    public ViewPager.OnPageChangeListener delegatePageListener = null;
    private final PageListener pageListener = new PageListener();
    // While true, tab clicks are ignored; swiping the pager still changes the selection.
    public Boolean isLocked = false;
    // Index of the tab whose marker is drawn in the indicator color; restored from SavedState.
    int currentPosition = 0;
    // Last positionOffset reported by the pager, a fraction between 0 and 1 of the way to the next
    // page.
    float currentPositionOffset = 0.0f;
    // Index of the tab built with the selected text size, bold style, selected width and
    // current-tab text color. onPageSelected keeps it equal to currentPosition, but
    // resetSelectedPosition and state restore each change only one of the two.
    int selectedPosition = 0;
    int mLastPosition = 0;
    // Fills the marker behind the current tab; commonIndicatorColor fills the markers behind every
    // other tab.
    private int indicatorColor = ContextCompat.getColor(getContext(), R.color.fuse_scan_indicator_color);
    private int commonIndicatorColor = ContextCompat.getColor(getContext(), R.color.fuse_scan_common_indicator_color);
    // Applied to text tabs by updateTabStyles: currentTabTextColor for selectedPosition, this one
    // for the rest.
    private int tabTextColor = ContextCompat.getColor(getContext(), R.color.fuse_scan_tab_text_color);
    private int currentTabTextColor = ContextCompat.getColor(getContext(), R.color.fuse_scan_current_tab_text_color);
    private int underlineColor = 0;
    private boolean shouldExpand = false;
    private boolean textAllCaps = false;
    // Holds dp until the constructor converts it and the next three fields to pixels.
    private int indicatorHeight = 2;
    private int underlineHeight = 0;
    private int dividerPadding = 12;
    private int tabPadding = 13;
    // Pixel width of each unselected tab, used by defaultTabLayoutParams.
    private int tabWidth = SafeScreenUtil.dp2px(38.0f);
    private int selectedTabWidth = SafeScreenUtil.dp2px(38.0f);
    // Field initializers run in order, so tabWidth is already set here; the constructor replaces
    // this value through initScrollOffset.
    private int scrollOffset = this.tabWidth * 3;
    // Passed to TextView.setTextSize(float), which reads the value as sp; selected tabs use
    // selectedTabTextSize instead.
    private int tabTextSize = 14;
    private int selectedTabTextSize = 15;
    private int underlineOffset = 0;
    private Typeface tabTypeface = null;
    private int indicatorTopPadding = 12;
    private int lastScrollX = 0;
    private int currentScrollX = 0;
    // Diameter of the marker behind each unselected tab; the two fields below give the size of the
    // marker behind the current tab.
    private int circleSize = SafeScreenUtil.dp2px(24.0f);
    private int selectedBgWidth = SafeScreenUtil.dp2px(24.0f);
    private int selectedBgHeight = SafeScreenUtil.dp2px(24.0f);
    private int tabBackgroundResId = 16250871;
    // In dp; the constructor converts it with dp2px and applies it as the container's left and
    // right padding.
    private int horizontalPadding = 6;
    // Length of each scroll animation in milliseconds.
    private int mScrollDuration = 200;
    int offset = 22;
    private Paint rectPaint;
    private Paint dividerPaint;
    private LinearLayout.LayoutParams defaultTabLayoutParams;
    private LinearLayout.LayoutParams expandedTabLayoutParams;
    private LinearLayout.LayoutParams selectedTabLayoutParams;
    // The only child of this scroll view. Each child's index equals its page position, which
    // scrollToChild, onDraw and updateTabStyles all rely on.
    LinearLayout tabsContainer;
    private PageSelelctStaionListener mPageStationListener;
    ViewPager pager;
    private Locale locale;
    Bitmap selectedIconBitmap;

    public ManyQuestionsPagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public ManyQuestionsPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ManyQuestionsPagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Makes the container at least as wide as the viewport, so a few tabs still fill the
        // strip.
        setFillViewport(true);
        // Keeps onDraw enabled so the markers behind the tabs are painted.
        setWillNotDraw(false);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // These fields hold pixels from here on. For example, 2 dp at density
        // 3.0 gives 6 px.
        this.indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.indicatorHeight, dm);
        this.underlineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.underlineHeight, dm);
        this.dividerPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.dividerPadding, dm);
        this.tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.tabPadding, dm);
        this.rectPaint = new Paint();
        this.rectPaint.setAntiAlias(true);
        this.rectPaint.setStyle(Paint.Style.FILL);
        this.dividerPaint = new Paint();
        this.dividerPaint.setAntiAlias(true);
        // Width is the fixed unselected tab width.
        this.defaultTabLayoutParams = new LinearLayout.LayoutParams(this.tabWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        // Zero width with weight 1 makes every tab an equal share of the container's width when
        // shouldExpand is on.
        this.expandedTabLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        // Width used for the tab at selectedPosition when shouldExpand is off.
        this.selectedTabLayoutParams = new LinearLayout.LayoutParams(this.selectedTabWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        this.selectedIconBitmap = ImageUtil.drawableToBitmap(ContextCompat.getDrawable(getContext(), R.drawable.fuse_rtl_model_method_icon_selected));
        if (this.locale == null) {
            this.locale = getResources().getConfiguration().locale;
        }
        this.tabsContainer = new LinearLayout(context);
        this.tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        this.tabsContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.tabsContainer.setGravity(Gravity.LEFT);
        this.tabsContainer.setPadding(SafeScreenUtil.dp2px(context, this.horizontalPadding), 0, SafeScreenUtil.dp2px(context, this.horizontalPadding), 0);
        // Added as the single scroll child; the padding also shifts every tab's left edge, which
        // scrollToChild takes into account through getLeft.
        addView(this.tabsContainer);
        // Must run after selectedTabWidth is set, because the offset is derived from it.
        initScrollOffset();
    }

    // Precondition: the pager must already have an adapter. The pager is stored first and the
    // exception is thrown afterwards, so a failed call still leaves this.pager set. The listener
    // is registered before the rebuild so later selections are tracked.
    public void setViewPager(ViewPager pager) {
        if (!PatchProxy.proxy(new Object[]{pager}, this, changeQuickRedirect, false, 50974, new Class[]{ViewPager.class}, Void.TYPE).isSupported) {
            this.pager = pager;
            if (pager.getAdapter() != null) {
                pager.addOnPageChangeListener(this.pageListener);
                notifyDataSetChanged();
                return;
            }
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    public void setPageSelectedListener(PageSelelctStaionListener listener) {
        this.mPageStationListener = listener;
    }

    // Places a selected-width tab in the middle of the screen. For example, a 1080 px screen and
    // 114 px selectedTabWidth (38 dp at density 3) give 540 - 57 = 483 px, which scrollToChild
    // subtracts from the tab's left edge.
    private void initScrollOffset() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50973, new Class[0], Void.TYPE).isSupported) {
            this.scrollOffset = (SafeScreenUtil.getScreenWidth() / 2) - (this.selectedTabWidth / 2);
        }
    }

    // Rebuilds every tab from the adapter, styling selectedPosition as selected, and then centers
    // the pager's current item once layout is done. With no pager set, the container is only
    // emptied.
    public void notifyDataSetChanged() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50975, new Class[0], Void.TYPE).isSupported) {
            this.tabsContainer.removeAllViews();
            if (this.pager != null) {
                this.tabCount = this.pager.getAdapter().getCount();
                for (int i = 0; i < this.tabCount; i++) {
                    if (this.pager.getAdapter() instanceof IconTabProvider) {
                        addIconTab(i, ((IconTabProvider) this.pager.getAdapter()).getPageIconResId(i));
                    } else {
                        // Unless the adapter implements IconTabProvider, it must return a non-null
                        // title for every page, because toString is called on the result.
                        addTextTab(i, this.pager.getAdapter().getPageTitle(i).toString());
                    }
                }
                updateTabStyles();
                // The new tabs have no positions until they are laid out, so the scroll waits for
                // the next global layout. The listener removes itself first, so it runs once per
                // rebuild.
                getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
                    @android.annotation.SuppressLint({"NewApi"})
                    public void onGlobalLayout() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51001, new Class[0], Void.TYPE).isSupported) {
                            ManyQuestionsPagerSlidingTabStrip.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            ManyQuestionsPagerSlidingTabStrip.this.currentPosition = ManyQuestionsPagerSlidingTabStrip.this.pager.getCurrentItem();
                            ManyQuestionsPagerSlidingTabStrip.this.scrollToChild(ManyQuestionsPagerSlidingTabStrip.this.currentPosition, 0);
                        }
                    }
                });
            }
        }
    }

    // Style 1 is Typeface.BOLD and 0 is Typeface.NORMAL; with a null tabTypeface, TextView picks
    // the default family in that style.
    private void addTextTab(int position, String title) {
        if (!PatchProxy.proxy(new Object[]{new Integer(position), title}, this, changeQuickRedirect, false, 50977, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            TextView tab = new TextView(getContext());
            tab.setText(title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            if (position == this.selectedPosition) {
                tab.setTextSize(this.selectedTabTextSize);
                tab.setTypeface(this.tabTypeface, 1);
            } else {
                tab.setTextSize(this.tabTextSize);
                tab.setTypeface(this.tabTypeface, 0);
            }
            addTab(position, tab);
        }
    }

    // Icon tabs receive no text styling, and updateTabStyles skips them because they are not
    // TextViews.
    private void addIconTab(int position, int resId) {
        if (!PatchProxy.proxy(new Object[]{new Integer(position), new Integer(resId)}, this, changeQuickRedirect, false, 50978, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            ImageButton tab = new ImageButton(getContext());
            tab.setImageResource(resId);
            addTab(position, tab);
        }
    }

    // Inserts at index position, which matches the child index because notifyDataSetChanged adds
    // tabs in order from 0. Every tab of one kind shares the same LayoutParams instance.
    private void addTab(final int position, View tabView) {
        if (!PatchProxy.proxy(new Object[]{new Integer(position), tabView}, this, changeQuickRedirect, false, 50979, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            tabView.setFocusable(true);
            tabView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    // A click while isLocked does nothing. Otherwise it clears isSliding and jumps
                    // the pager to the page without smooth scrolling. The resulting onPageSelected
                    // then rebuilds and recenters the strip, and any exception from the pager is
                    // only printed.
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 51002, new Class[]{View.class}, Void.TYPE).isSupported && !ManyQuestionsPagerSlidingTabStrip.this.isLocked.booleanValue()) {
                        try {
                            ManyQuestionsPagerSlidingTabStrip.this.isSliding = false;
                            if (ManyQuestionsPagerSlidingTabStrip.this.pager != null) {
                                ManyQuestionsPagerSlidingTabStrip.this.pager.setCurrentItem(position, false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            // shouldExpand is read here, when a tab is added, so changing it affects only tabs
            // built by a later rebuild.
            if (position == this.selectedPosition) {
                tabView.setPadding(0, SafeScreenUtil.dp2px(getContext(), -1.0f), 0, 0);
                this.tabsContainer.addView(tabView, position, this.shouldExpand ? this.expandedTabLayoutParams : this.selectedTabLayoutParams);
                return;
            }
            tabView.setPadding(0, SafeScreenUtil.dp2px(getContext(), -1.0f), 0, 0);
            this.tabsContainer.addView(tabView, position, this.shouldExpand ? this.expandedTabLayoutParams : this.defaultTabLayoutParams);
        }
    }

    // Reapplies text colors to existing text tabs from selectedPosition; textAllCaps can only
    // switch caps on here, never off.
    private void updateTabStyles() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50980, new Class[0], Void.TYPE).isSupported) {
            for (int i = 0; i < this.tabCount; i++) {
                View v = this.tabsContainer.getChildAt(i);
                if (v instanceof TextView) {
                    TextView tab = (TextView) v;
                    if (i == this.selectedPosition) {
                        tab.setTextColor(this.currentTabTextColor);
                    } else {
                        tab.setTextColor(this.tabTextColor);
                    }
                    if (this.textAllCaps) {
                        tab.setAllCaps(true);
                    }
                }
            }
        }
    }

    // Precondition: position must be below the child count. The target is the child's left edge
    // plus offset minus scrollOffset. For example, with 18 px container padding and 114 px tabs,
    // tab 5 has left 18 + 5 * 114 = 588, so the target is 588 - 483 = 105. For tab 0 it is 18 -
    // 483 = -465, which HorizontalScrollView.scrollTo clamps to 0.
    void scrollToChild(int position, int offset) {
        if (!PatchProxy.proxy(new Object[]{new Integer(position), new Integer(offset)}, this, changeQuickRedirect, false, 50981, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported && this.tabCount != 0) {
            int newScrollX = this.tabsContainer.getChildAt(position).getLeft() + offset;
            int newScrollX2 = newScrollX - this.scrollOffset;
            // lastScrollX is the last target rather than the live position, so asking for the same
            // target again does not restart the animation, even if the user has dragged the strip
            // since.
            if (newScrollX2 != this.lastScrollX) {
                scrollByAnimator(this.currentScrollX, newScrollX2);
                this.lastScrollX = newScrollX2;
            }
        }
    }

    // Animates scrollX from startX to targetX over mScrollDuration milliseconds, calling scrollTo
    // on each frame. Any exception while building or starting the animator is dropped, and the
    // strip stays where it is.
    private void scrollByAnimator(int startX, int targetX) {
        if (!PatchProxy.proxy(new Object[]{new Integer(startX), new Integer(targetX)}, this, changeQuickRedirect, false, 50982, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            if (this.mScrollAnimator != null) {
                this.mScrollAnimator.cancel();
            }
            try {
                this.mScrollAnimator = ValueAnimator.ofInt(startX, targetX);
                this.mScrollAnimator.setDuration(this.mScrollDuration);
                this.mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 51003, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                            ManyQuestionsPagerSlidingTabStrip.this.scrollTo(((Integer) animation.getAnimatedValue()).intValue(), 0);
                        }
                    }
                });
                this.mScrollAnimator.start();
            } catch (Exception e) {
            }
        }
    }

    @Override // android.view.View
    @SuppressLint("ResourceAsColor")
    public void onDraw(Canvas canvas) {
        // Markers are drawn in onDraw, before the children, so they appear behind the tab views.
        // Child left edges are relative to tabsContainer, which sits at x 0 inside this view, so
        // they can be used directly as drawing coordinates.
        if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 50983, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            super.onDraw(canvas);
            if (!isInEditMode() && this.tabCount != 0) {
                int height = getHeight();
                this.rectPaint.setColor(this.indicatorColor);
                View currentTab = this.tabsContainer.getChildAt(this.currentPosition);
                // Returns before drawing anything when currentPosition has no child, for example
                // when a restored position is larger than the rebuilt tab count.
                if (currentTab == null) {
                    return;
                }
                float lineLeft = currentTab.getLeft();
                float lineRight = currentTab.getRight();
                RectF rect = new RectF();
                // The marker is centered on the current tab. For example, with tab edges 132 and
                // 246 and a 72 px selectedBgWidth, the center is 189 and the left edge is 153. The
                // top is centered vertically with integer division.
                rect.left = ((lineLeft + lineRight) / 2.0f) - (this.selectedBgWidth / 2);
                rect.top = (height - this.selectedBgHeight) / 2;
                rect.right = rect.left + this.selectedBgWidth;
                rect.bottom = rect.top + this.selectedBgHeight;
                // A corner radius far larger than half the marker size draws a circle, or a pill
                // when the width and height differ.
                canvas.drawRoundRect(rect, 200.0f, 200.0f, this.rectPaint);
                for (int i = 0; i < this.tabCount; i++) {
                    if (i != this.currentPosition) {
                        View indicator = this.tabsContainer.getChildAt(i);
                        // Same centering as the current marker, but using circleSize for both
                        // width and height; the paint color is switched to commonIndicatorColor
                        // for every marker after the first.
                        float center = ((float) indicator.getLeft() + indicator.getRight()) / 2.0f;
                        rect.left = center - (this.circleSize / 2);
                        rect.top = (height - this.circleSize) / 2;
                        rect.right = rect.left + this.circleSize;
                        rect.bottom = rect.top + this.circleSize;
                        this.rectPaint.setColor(this.commonIndicatorColor);
                        canvas.drawRoundRect(rect, 200.0f, 200.0f, this.rectPaint);
                    }
                }
            }
        }
    }

    // Only the paint color read by onDraw changes, so invalidate is enough; no rebuild is needed.
    public void setIndicatorColor(int indicatorColor) {
        if (!PatchProxy.proxy(new Object[]{new Integer(indicatorColor)}, this, changeQuickRedirect, false, 50984, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.indicatorColor = indicatorColor;
            invalidate();
        }
    }

    public void setIndicatorColorResource(int resId) {
        if (!PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 50985, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.indicatorColor = getResources().getColor(resId);
            invalidate();
        }
    }

    public int getIndicatorColor() {
        return this.indicatorColor;
    }

    public void setIndicatorHeight(int indicatorLineHeightPx) {
        if (!PatchProxy.proxy(new Object[]{new Integer(indicatorLineHeightPx)}, this, changeQuickRedirect, false, 50986, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.indicatorHeight = indicatorLineHeightPx;
            invalidate();
        }
    }

    public int getIndicatorHeight() {
        return this.indicatorHeight;
    }

    public void setUnderlineColor(int underlineColor) {
        if (!PatchProxy.proxy(new Object[]{new Integer(underlineColor)}, this, changeQuickRedirect, false, 50987, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.underlineColor = underlineColor;
            invalidate();
        }
    }

    public void setUnderlineColorResource(int resId) {
        if (!PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 50988, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.underlineColor = getResources().getColor(resId);
            invalidate();
        }
    }

    public int getUnderlineColor() {
        return this.underlineColor;
    }

    public void setUnderlineHeight(int underlineHeightPx) {
        if (!PatchProxy.proxy(new Object[]{new Integer(underlineHeightPx)}, this, changeQuickRedirect, false, 50989, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.underlineHeight = underlineHeightPx;
            invalidate();
        }
    }

    public int getUnderlineHeight() {
        return this.underlineHeight;
    }

    public void setDividerPadding(int dividerPaddingPx) {
        if (!PatchProxy.proxy(new Object[]{new Integer(dividerPaddingPx)}, this, changeQuickRedirect, false, 50990, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.dividerPadding = dividerPaddingPx;
            invalidate();
        }
    }

    public int getDividerPadding() {
        return this.dividerPadding;
    }

    public void setIndicatorPadding(int indicatorTopPadding) {
        if (!PatchProxy.proxy(new Object[]{new Integer(indicatorTopPadding)}, this, changeQuickRedirect, false, 50991, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.indicatorTopPadding = indicatorTopPadding;
            invalidate();
        }
    }

    public void setTabPaddingLeftRight(int paddingPx) {
        if (!PatchProxy.proxy(new Object[]{new Integer(paddingPx)}, this, changeQuickRedirect, false, 50998, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.tabPadding = paddingPx;
            updateTabStyles();
        }
    }

    public int getTabPaddingLeftRight() {
        return this.tabPadding;
    }

    // Overrides the centered offset from initScrollOffset; it takes effect on the next
    // scrollToChild call.
    public void setScrollOffset(int scrollOffsetPx) {
        if (!PatchProxy.proxy(new Object[]{new Integer(scrollOffsetPx)}, this, changeQuickRedirect, false, 50992, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.scrollOffset = scrollOffsetPx;
            invalidate();
        }
    }

    public int getScrollOffset() {
        return this.scrollOffset;
    }

    // requestLayout alone does not change the LayoutParams already given to existing tabs; the new
    // value applies once notifyDataSetChanged rebuilds them.
    public void setShouldExpand(boolean shouldExpand) {
        if (!PatchProxy.proxy(new Object[]{new Byte(shouldExpand ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 50993, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            this.shouldExpand = shouldExpand;
            requestLayout();
        }
    }

    public boolean getShouldExpand() {
        return this.shouldExpand;
    }

    public boolean isTextAllCaps() {
        return this.textAllCaps;
    }

    // Stored only; existing tabs pick it up the next time updateTabStyles runs.
    public void setAllCaps(boolean textAllCaps) {
        this.textAllCaps = textAllCaps;
    }

    public void setSelectedIconBitmap(Bitmap selectedIconBitmap) {
        this.selectedIconBitmap = selectedIconBitmap;
    }

    public void setTextSize(int textSizePx) {
        if (!PatchProxy.proxy(new Object[]{new Integer(textSizePx)}, this, changeQuickRedirect, false, 50995, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.tabTextSize = textSizePx;
            updateTabStyles();
        }
    }

    public int getTextSize() {
        return this.tabTextSize;
    }

    // Reapplies text colors and caps to the current tabs without rebuilding them.
    public void updateText() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50994, new Class[0], Void.TYPE).isSupported) {
            updateTabStyles();
        }
    }

    public void setTextColor(int textColor) {
        if (!PatchProxy.proxy(new Object[]{new Integer(textColor)}, this, changeQuickRedirect, false, 50996, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.tabTextColor = textColor;
            updateTabStyles();
        }
    }

    // Stored and returned by getTabBackground.
    public void setTabBackground(int resId) {
        this.tabBackgroundResId = resId;
    }

    public void setTextColorResource(int resId) {
        if (!PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 50997, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.tabTextColor = getResources().getColor(resId);
            updateTabStyles();
        }
    }

    public int getTextColor() {
        return this.tabTextColor;
    }

    public int getTabBackground() {
        return this.tabBackgroundResId;
    }

    @Override // android.view.View
    public void onRestoreInstanceState(Parcelable state) {
        // The state must be the SavedState produced by onSaveInstanceState, or the cast throws.
        // Only currentPosition is restored; selectedPosition keeps its value.
        if (!PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 50999, new Class[]{Parcelable.class}, Void.TYPE).isSupported) {
            SavedState savedState = (SavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());
            this.currentPosition = savedState.currentPosition;
            requestLayout();
        }
    }

    @Override // android.view.View
    public Parcelable onSaveInstanceState() {
        // When the proxy result is supported, its value is returned in place of the SavedState
        // built below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51000, new Class[0], Parcelable.class);
        if (result.isSupported) {
            return (Parcelable) result.result;
        }
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.currentPosition = this.currentPosition;
        return savedState;
    }

    // Only selectedPosition goes back to 0, so the next rebuild styles tab 0 as selected while
    // currentPosition, and with it the marker, stays unchanged.
    public void resetSelectedPosition() {
        this.selectedPosition = 0;
    }

    // Carries currentPosition through the view's saved state. writeToParcel and the Parcel
    // constructor must read and write in the same order: super state first, then this int.
    public static class SavedState extends View.BaseSavedState {
        public static ChangeQuickRedirect changeQuickRedirect;
        int currentPosition;
        public static final Parcelable.Creator<ManyQuestionsPagerSlidingTabStrip.SavedState> CREATOR = new Parcelable.Creator<ManyQuestionsPagerSlidingTabStrip.SavedState>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.os.Parcelable.Creator
            public SavedState createFromParcel(Parcel in) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 51008, new Class[]{Parcel.class}, SavedState.class);
                if (result.isSupported) {
                    return (SavedState) result.result;
                }
                return new SavedState(in);
            }

            @Override // android.os.Parcelable.Creator
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override // android.view.AbsSavedState, android.os.Parcelable
        public void writeToParcel(Parcel dest, int flags) {
            if (!PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 51007, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                super.writeToParcel(dest, flags);
                dest.writeInt(this.currentPosition);
            }
        }

        SavedState(Parcel in) {
            super(in);
            this.currentPosition = in.readInt();
        }
    }

    // Handles every event from the pager, updates the strip's shared position fields and then
    // forwards the events.
    public class PageListener implements ViewPager.OnPageChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        PageListener() {
        }

        @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (!PatchProxy.proxy(new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this, changeQuickRedirect, false, 51004, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                // The offset is stored before forwarding, so the delegate sees the strip already
                // updated.
                ManyQuestionsPagerSlidingTabStrip.this.currentPositionOffset = positionOffset;
                if (ManyQuestionsPagerSlidingTabStrip.this.delegatePageListener != null) {
                    ManyQuestionsPagerSlidingTabStrip.this.delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }
        }

        @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
        public void onPageScrollStateChanged(int state) {
            if (!PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 51005, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                if (ManyQuestionsPagerSlidingTabStrip.this.delegatePageListener != null) {
                    ManyQuestionsPagerSlidingTabStrip.this.delegatePageListener.onPageScrollStateChanged(state);
                }
                // Set after forwarding, so it applies to the onPageSelected that follows. Both a
                // swipe and a settling scroll mark the next selection as sliding.
                ManyQuestionsPagerSlidingTabStrip.this.isSliding = true;
            }
        }

        @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
        public void onPageSelected(int position) {
            if (!PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 51006, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                // The order matters. The positions are updated before the rebuild so the rebuilt
                // tabs style the new page as selected, and the rebuild schedules the centering
                // scroll for after layout. invalidate redraws the markers at the new page before
                // either listener is told, and isSliding is reported before it is cleared.
                ManyQuestionsPagerSlidingTabStrip.this.mLastPosition = ManyQuestionsPagerSlidingTabStrip.this.currentPosition;
                ManyQuestionsPagerSlidingTabStrip.this.currentPosition = position;
                ManyQuestionsPagerSlidingTabStrip.this.selectedPosition = position;
                ManyQuestionsPagerSlidingTabStrip.this.notifyDataSetChanged();
                ManyQuestionsPagerSlidingTabStrip.this.invalidate();
                if (ManyQuestionsPagerSlidingTabStrip.this.delegatePageListener != null) {
                    ManyQuestionsPagerSlidingTabStrip.this.delegatePageListener.onPageSelected(position);
                }
                if (ManyQuestionsPagerSlidingTabStrip.this.mPageStationListener != null) {
                    ManyQuestionsPagerSlidingTabStrip.this.mPageStationListener.onPageSelected(position, ManyQuestionsPagerSlidingTabStrip.this.isSliding);
                }
                if (ManyQuestionsPagerSlidingTabStrip.this.isSliding) {
                    ManyQuestionsPagerSlidingTabStrip.this.isSliding = false;
                }
            }
        }
    }
}
