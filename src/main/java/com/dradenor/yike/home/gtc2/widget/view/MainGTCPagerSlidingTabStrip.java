/*
 * Draws a horizontally scrolling row of text tabs bound to a MainGTCViewPager, with an indicator
 * bar under the selected tab. setViewPager builds one TextView per adapter page inside
 * mTabContainer and registers PageListener. PageListener records the page position and swipe
 * offset, redraws, restyles the selected tab, scrolls it toward the centre, and then forwards each
 * event to an optional delegate listener. onDraw turns currentPosition and currentPositionOffset
 * into the indicator rectangle on every frame, and computeScroll drives the slow Scroller
 * animation. setViewPager needs a pager whose adapter is already set, and the selected position is
 * kept across state save and restore through SavedState.
 */
package com.dradenor.yike.home.gtc2.widget.view;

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
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MainGTCPagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Duration in milliseconds of the Scroller animation started by smoothScrollToSlow, so
     * animated tab-selection scrolls take one second.
     */
    public static final int MOVE_ANIM_TIME = 1000;
    /**
     * Used by every PatchProxy check in this class: when PatchProxy reports a call as supported,
     * the method returns at once, with the proxy's result where it has one, and skips its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Optional listener set through setOnPageChangeListener; PageListener hands each pager event
     * to it after its own handling, and a null value just skips forwarding.
     */
    private MainGTCViewPager.OnPageChangeListener mDelegatePageListener;

    /**
     * Installed on the pager by setViewPager; it is the only route by which swipe progress reaches
     * currentPosition and currentPositionOffset.
     */
    private PageListener mPageListener = new PageListener();
    public OnTabClickListener mOnTabClickListener;

    public class PageListener implements MainGTCViewPager.OnPageChangeListener {

        PageListener() {
        }

        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            currentPosition = position;
            // With isScroll on, the pager offset 0..1 is doubled to 0..2 so onDraw can split a
            // swipe into halves: 0.3 becomes 0.6 (first half) and 0.7 becomes 1.4 (second half).
            currentPositionOffset = isScroll ? (2 * positionOffset) : positionOffset;
            invalidate();
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageScrolled(position, positionOffset,
                        positionOffsetPixels);
            }
        }

        public void onPageScrollStateChanged(int state) {
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageScrollStateChanged(state);
            }
        }

        public void onPageSelected(int position) {
            // Animates the strip to centre the new tab and restyles it before the delegate sees
            // the event.
            scrollToChild(position, true);
            updateTabStyles(position);
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageSelected(position);
            }
        }

    }

    LinearLayout mTabContainer;
    MainGTCViewPager mPager;

    /**
     * Page count taken from the adapter in setViewPager; it stays 0 before then, which makes
     * onDraw and scrollToChild return early.
     */
    private int tabCount;

    int currentPosition = 0;
    float currentPositionOffset = 0f;

    /**
     * Last offset seen in the first half of an isScroll swipe; onDraw reads it in the second half
     * before pinning the right edge to the next tab.
     */
    float aPositionOffset = 0f;
    private float lineLeft; //游标左边的x轴距离
    private float lineRight;//游标右边的x轴距离

    /**
     * Last target computed by scrollToChild; a request for the same target starts no new scroll.
     */
    private int lastScrollX = 0;

    private int tabTextColor;
    private int currentTabTextColor;
    /**
     * Text sizes are applied in sp units, and the padding default is in dp until the constructor
     * converts it.
     */
    private int tabTextSize = 16;
    private int tabSelectTextSize = 16;
    private int tabLeftRightPadding = 15;

    private int currentTabTextStyle;

    private int indicatorHeight = 2; //游标高度
    /**
     * Unlike indicatorHeight, this default is not run through applyDimension, so it is 12 raw
     * pixels unless the attribute supplies a size.
     */
    private int indicatorMarTop = 12; //游标离控件底部的距离
    /**
     * Pixels trimmed from each end of the indicator, so the bar is narrower than its tab span by
     * twice this value.
     */
    private int indicatorLeftRightOffset = ScreenUtil.dp2px(22);  //游标左右偏移量
    private int indicatorColor; // 底部游标颜色
    private int indicatorStartColor; //游标的渐变起始颜色
    private int indicatorEndColor; //游标的渐变结束颜色
    private boolean isGradient; //是否开启底部的渐变
    private boolean isScroll; // 控制是否开启页面滑动跟随

    private int mRoundX; // 圆角
    private int mRoundY;
    private boolean mScaleSelectItem;//选择Item放大效果

    private Paint indicatorPaint;
    private RectF indicatorRectF;

    private Scroller mScroller;

    public MainGTCPagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public MainGTCPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainGTCPagerSlidingTabStrip(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
        // Fill viewport stretches the tab container to the strip width when the tabs are narrower;
        // setWillNotDraw(false) lets this ViewGroup's onDraw run so the indicator is painted.
        setFillViewport(true);
        setWillNotDraw(false);

        if (LiveCommonHelper.isHomeworkApp()){
            indicatorColor = Color.parseColor("#45b7ff");
            currentTabTextColor = Color.parseColor("#141414");
            currentTabTextStyle = Typeface.NORMAL;
            tabTextColor = 0XFF626466;
            tabTextSize = 16;
            tabSelectTextSize = 16;
        } else {
            indicatorColor = Color.parseColor("#00000000");
            currentTabTextColor = Color.parseColor("#2ED1A0");
            currentTabTextStyle = Typeface.NORMAL;
            tabTextColor = 0XFF141414;
            tabTextSize = 16;
            tabSelectTextSize = 16;
        }

        //底部游标渐变颜色
        indicatorStartColor = Color.parseColor("#1BA5FD");
        indicatorEndColor = Color.parseColor("#45CDFF");

        // The dp defaults are converted to pixels before the attributes are read, so any attribute
        // value, which getDimensionPixelSize already returns in pixels, replaces them directly.
        final DisplayMetrics dm = getResources().getDisplayMetrics();
        indicatorHeight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, indicatorHeight, dm);
        tabLeftRightPadding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, tabLeftRightPadding, dm);

        // The index passed to each getter below is a position in this array, so reordering the
        // array changes which attribute each field reads.
        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[]{2130970100, 2130970101, 2130970102, 2130970103, 2130970104, 2130970105, 2130970106,
                        2130970107, 2130970108, 2130970109, 2130970110, 2130970111, 2130970603, 2130970606});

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
        mScaleSelectItem=a.getBoolean(8, true);
        // Text sizes come from attributes only when this flag is on, read as plain integers and
        // later applied as sp.
        if (LiveCommonHelper.isYkEnabled()) {
            tabTextSize = a.getInteger(13, 16);
            tabSelectTextSize = a.getInteger(12, 16);
        }
        // Runs after the attributes are read, so when this is true the gradient flag and gradient
        // colours from XML are overridden.
        if (LiveCommonHelper.isHomeworkApp()){
            isGradient=true;
            indicatorStartColor=Color.parseColor("#0f8fff");
            indicatorEndColor=Color.parseColor("#00ddff");
        }
        a.recycle();

        mTabContainer = new LinearLayout(context);
        mTabContainer.setOrientation(LinearLayout.HORIZONTAL);
        mTabContainer.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mTabContainer);

        mScroller = new Scroller(context);

        // Must run after isGradient and the colours are final, because it chooses between a shader
        // and a solid colour from them.
        initIndicator();
    }

    private void initIndicator() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59853, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorRectF = new RectF();
        if (isGradient) {//渐变色
            // Built over the still-empty rectangle; onDraw replaces this shader on every frame
            // with one spanning the real indicator bounds.
            LinearGradient indicatorGradient = new LinearGradient(indicatorRectF.left, indicatorRectF.top, indicatorRectF.right, indicatorRectF.bottom, new int[]{indicatorStartColor, indicatorEndColor}, null, Shader.TileMode.CLAMP);
            indicatorPaint.setShader(indicatorGradient);
        } else {
            indicatorPaint.setColor(indicatorColor);
        }
    }

    public void setViewPager(MainGTCViewPager pager) {
        if(PatchProxy.proxy(new Object[]{pager}, this, changeQuickRedirect, false, 59854, new Class[]{MainGTCViewPager.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mPager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException(
                    "ViewPager does not have adapter instance.");
        }
        pager.setOnPageChangeListener(mPageListener);
        // Clearing first lets setViewPager be called again without duplicating tabs; each tab is
        // inserted at its page index so the order matches the pages.
        mTabContainer.removeAllViews();
        tabCount = mPager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            // getPageTitle must return a non-null value for every page, since toString is called
            // on it.
            String title = mPager.getAdapter().getPageTitle(i).toString();
            addTextTab(i, title);
        }

        currentPosition = mPager.getCurrentItem();
        // Styling can happen now, but scrolling needs tab positions, which only exist after
        // layout.
        updateTabStyles(currentPosition);

        //布局结束后滚动到当前Tab
        getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59866, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // The listener removes itself first so the scroll runs once, on the first
                        // layout pass, when tab lefts and widths are known; before layout they
                        // read as 0 and the centring math would be off.
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        scrollToChild(currentPosition, false);
                    }
                });

    }

    private void addTextTab(final int position, String title) {
        // This final copy is the index the click listener captures.
        final int tabPosition = position;
        if(PatchProxy.proxy(new Object[]{new Integer(position), title}, this, changeQuickRedirect, false, 59855, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        TextView tab_Text = new TextView(getContext());
        tab_Text.setText(title);
        tab_Text.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabTextSize);
        tab_Text.setGravity(Gravity.CENTER);
        tab_Text.setSingleLine(true);
        tab_Text.setFocusable(true);
        tab_Text.setSingleLine();
        tab_Text.setEllipsize(TextUtils.TruncateAt.END);
        // Titles wider than about five ems are cut with an ellipsis at the end, which bounds each
        // tab's width.
        tab_Text.setMaxEms(5);
        tab_Text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 59867, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // This handler only changes the page and notifies mOnTabClickListener;
                    // restyling and scrolling are left to PageListener.onPageSelected.
                    mPager.setCurrentItem(tabPosition);
                    if (mOnTabClickListener != null) {
                        mOnTabClickListener.onClick(tabPosition);
                    }
                } catch (Exception e) {
                    // Any exception from the pager or the listener is printed and swallowed rather
                    // than propagated.
                    e.printStackTrace();
                }
            }
        });
        tab_Text.setIncludeFontPadding(false);
        // Only horizontal padding is set; the tab fills the strip height and gravity centres the
        // text vertically.
        tab_Text.setPadding(tabLeftRightPadding, 0, tabLeftRightPadding, 0);
        mTabContainer
                .addView(tab_Text, position, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
    }


    /**
     * Walks the first tabCount children. The tab at curPosition gets currentTabTextStyle, fake
     * bold, currentTabTextColor and tabSelectTextSize, or tabTextSize when mScaleSelectItem is
     * off; every other tab reverts to normal, unbolded tabTextColor at tabTextSize. A curPosition
     * outside the range leaves all tabs unselected, and non-TextView children are skipped.
     */
    private void updateTabStyles(int curPosition) {
        if(PatchProxy.proxy(new Object[]{new Integer(curPosition)}, this, changeQuickRedirect, false, 59856, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < tabCount; i++) {
            View v = mTabContainer.getChildAt(i);
            if (v instanceof TextView) {
                final TextView tab_text = (TextView) v;
                if (i == curPosition) {
                    tab_text.setTypeface(null, currentTabTextStyle);
                    tab_text.getPaint().setFakeBoldText(true);
                    tab_text.setTextColor(currentTabTextColor);
                    if (mScaleSelectItem) {// 开启选中放大
                        tab_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabSelectTextSize);
                    } else {//关闭选中放大
                        tab_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabTextSize);
                    }
                } else {
                    tab_text.setTypeface(null, Typeface.NORMAL);
                    tab_text.getPaint().setFakeBoldText(false);
                    tab_text.setTextColor(tabTextColor);
                    tab_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabTextSize);
                }
            }
        }

    }

    /**
     * 更新滚动条位置
     */
    public void scrollToChild(int position, boolean isMove) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), new Byte(isMove ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 59857, new Class[]{int.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Also returns for a position with no child, including any out-of-range index.
        if (tabCount == 0 || mTabContainer.getChildAt(position) == null) {
            return;
        }
        // Centring scroll is the tab's left, minus half the strip width, plus half the tab width:
        // a tab at left 300 and 100 wide in a 400-wide strip gives 300 − 200 + 50 = 150.
        int newScrollX = mTabContainer.getChildAt(position).getLeft()
                - this.getMeasuredWidth() / 2
                + mTabContainer.getChildAt(position).getWidth() / 2;
        if (position > 0) {
            // For tabs after the first, the first tab's left is subtracted; with the first tab at
            // 0, 150 stays 150.
            newScrollX = newScrollX
                    - mTabContainer.getChildAt(0).getLeft();
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            // isMove false jumps straight there, as during the post-layout scroll; true animates
            // slowly through mScroller.
            if (!isMove) {
                scrollTo(newScrollX, 0);
            } else {
                smoothScrollToSlow(newScrollX);
            }
        }
    }

    private void smoothScrollToSlow(int newScrollX) {
        if(PatchProxy.proxy(new Object[]{new Integer(newScrollX)}, this, changeQuickRedirect, false, 59862, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Distance is measured from the current scroll; invalidate triggers a redraw so
        // computeScroll begins stepping the animation.
        int dx = newScrollX - getScrollX();
        mScroller.startScroll(getScrollX(), getScrollY(), dx, 0, MOVE_ANIM_TIME);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59861, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // While the Scroller runs, each frame applies its current position and schedules another;
        // once it finishes, computeScrollOffset returns false and the steps stop.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    /**
     * 获取内容容器的总宽度
     */
    public int getContentWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59859, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Sums the current widths of all children, so it returns 0 before the first layout.
        int allTabWidth = 0;
        int childrenCount = mTabContainer.getChildCount();
        for (int i = 0; i < childrenCount; i++) {
            allTabWidth += mTabContainer.getChildAt(i).getWidth();
        }
        return allTabWidth;
    }

    public int getTabCount() {
        return tabCount;
    }

    public int getXInScreen(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 59860, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (position < 0 || position >= mTabContainer.getChildCount()) {
            return -1;
        } else {
            // Centre of the tab in container coordinates minus this strip's left in its parent: a
            // tab at x 200 and 80 wide with strip left 16 gives 200 + 40 − 16 = 224.
            return (int) mTabContainer.getChildAt(position).getX() + mTabContainer.getChildAt(position).getWidth() / 2 - getLeft();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if(PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 59858, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // Nothing is drawn in the layout editor or before tabs exist.
        if (isInEditMode() || tabCount == 0) {
            return;
        }

        //游标左右位置
        View currentTab = mTabContainer.getChildAt(currentPosition);
        if (currentTab == null) {
            return;
        }
        // Starts from the current tab's edges; they stay there when the offset is 0 or the current
        // tab is the last one.
        lineLeft = currentTab.getLeft();
        lineRight = currentTab.getRight();

        if ((currentPositionOffset > 0) && (currentPosition < (tabCount - 1))) {
            View nextTab = mTabContainer.getChildAt(currentPosition + 1);
            if (isScroll) {//使滑动时下划线左右两侧都跟随滑动渐变
                if (currentPositionOffset <= 1) {//滑动前半段：右侧跟随
                    // First half: only the right edge moves, so offset 0.6 with a next tab 120
                    // wide pushes it 72 pixels.
                    lineRight += nextTab.getWidth() * currentPositionOffset;
                    aPositionOffset = currentPositionOffset;
                } else {//滑动后半段：左侧跟随
                    if (aPositionOffset <= 1.0f) {//右侧直接到下一个Tab的右边
                        // Second half: the right edge is pinned to the next tab's right, and the
                        // left edge advances by the current tab's width times (offset − 1), so 1.4
                        // on a 100-wide tab moves it 40 pixels.
                        lineRight = currentTab.getRight() + nextTab.getWidth();
                    }
                    lineLeft += currentTab.getWidth() * (currentPositionOffset - 1.0f);
                }
            } else {
                // Without isScroll both edges slide together: current tab left 0 and 100 wide,
                // next tab 120 wide, offset 0.5 gives left 50 and right 100 + 60 = 160.
                lineLeft += currentPositionOffset * currentTab.getWidth();
                lineRight += currentPositionOffset * nextTab.getWidth();
            }
        }

        // Both ends are inset by indicatorLeftRightOffset, so with 20 pixels the span 50..160
        // becomes 70..140; the bar's bottom sits indicatorMarTop above the view bottom and its top
        // indicatorHeight above that.
        indicatorRectF.left = lineLeft + indicatorLeftRightOffset;
        indicatorRectF.top = getHeight() - indicatorHeight - indicatorMarTop;
        indicatorRectF.right = lineRight - indicatorLeftRightOffset;
        indicatorRectF.bottom = getHeight() - indicatorMarTop;
        if (isGradient) {
            // The shader is rebuilt on every draw so the gradient runs from start to end colour
            // across the current bar width.
            LinearGradient indicatorGradient = new LinearGradient(indicatorRectF.left, indicatorRectF.top, indicatorRectF.right, indicatorRectF.bottom, new int[]{indicatorStartColor, indicatorEndColor}, null, Shader.TileMode.CLAMP);
            indicatorPaint.setShader(indicatorGradient);
        } else {
            indicatorPaint.setColor(indicatorColor);
        }
        // mRoundX and mRoundY are the corner radii; 0 gives square corners.
        canvas.drawRoundRect(indicatorRectF, mRoundX, mRoundY, indicatorPaint);
    }

    /**
     * Carries currentPosition alongside the parent's saved state; the parcel constructor reads the
     * int back in the same order writeToParcel writes it, after the super state.
     */
    public static class SavedState extends BaseSavedState {

        public static ChangeQuickRedirect changeQuickRedirect;

        int currentPosition;

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<com.dradenor.yike.home.gtc2.widget.view.MainGTCPagerSlidingTabStrip.SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 59872, new Class[]{Parcel.class}, SavedState.class);
                if (result.isSupported) {
                    return (SavedState) result.result;
                }
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 59873, new Class[]{Integer.TYPE}, SavedState[].class);
                if (result.isSupported) {
                    return (SavedState[]) result.result;
                }
                return new SavedState[size];
            }
        };

        public SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            super(in);
            currentPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if(PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 59871, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.writeToParcel(dest, flags);
            dest.writeInt(currentPosition);
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if(PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 59863, new Class[]{Parcelable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Expects the state made by onSaveInstanceState; only the super state and currentPosition
        // are restored, and requestLayout lets the next layout and draw use the restored position.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPosition = savedState.currentPosition;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59864, new Class[0], Parcelable.class);
        if (result.isSupported) {
            return (Parcelable) result.result;
        }
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.currentPosition = currentPosition;
        return savedState;
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        mOnTabClickListener = onTabClickListener;
    }

    /**
     * Receives the index of a tapped tab after the pager has been asked to switch to it.
     */
    public interface OnTabClickListener {
        void onClick(int index);
    }

    /**
     * Replaces any earlier delegate; only one listener at a time receives the forwarded pager
     * events.
     */
    public void setOnPageChangeListener(MainGTCViewPager.OnPageChangeListener listener) {
        this.mDelegatePageListener = listener;
    }

}
