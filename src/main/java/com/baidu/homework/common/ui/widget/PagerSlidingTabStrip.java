/*
 * Shows a horizontally scrolling row of text tabs, one per page of a ViewPager, with a rounded
 * indicator bar under the selected tab. setViewPager builds the tabs from the adapter's page
 * titles and registers the inner page listener. Pager callbacks then update currentPosition and
 * currentPositionOffset, and onDraw reads those fields to place the indicator between the current
 * and next tab. Page selection scrolls the strip with a Scroller that computeScroll advances frame
 * by frame, and it restyles the tabs. Only currentPosition survives instance-state saving.
 */
package com.baidu.homework.common.ui.widget;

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

import com.baidu.homework.common.ui.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * @category viewpager滑动tab条
 *
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    /**
     * Duration in milliseconds that smoothScrollToSlow passes to the Scroller.
     */
    public static final int MOVE_ANIM_TIME = 1000;
	public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once and kept, so setViewPager can detach this same instance from a previous pager
     * before attaching it to a new one.
     */
    private PagerSlidingTabStrip.PageListener mPageListener = new PageListener();
    public PagerSlidingTabStrip.OnTabClickListener mOnTabClickListener;
    private ViewPager.OnPageChangeListener mDelegatePageListener;
    LinearLayout mTabContainer;
    ViewPager mPager;
    /**
     * Set from the adapter count in setViewPager; scrollToChild and onDraw return early while it
     * is 0.
     */
    private int tabCount;
    private RectF indicatorRectF;
    
    /**
     * Page index and fraction of the swipe toward the next page, written by
     * PageListener.onPageScrolled and read by onDraw; when isScroll is set the fraction is
     * doubled, so it ranges over 0 to 2.
     */
    int currentPosition = 0;
    float currentPositionOffset = 0.0F;
    /**
     * Holds the last offset seen while the doubled offset was still at or below 1.
     */
    float aPositionOffset = 0.0F; //前一个position偏移
    private Paint indicatorPaint;
    /**
     * Last scroll target of scrollToChild, used to skip repeated requests for the same X.
     */
    private int lastScrollX = 0;

    // default attrs
    private int tabLeftRightPadding = 15;
    /**
     * Default of 2 dp, converted to pixels in the constructor before attributes can override it.
     */
    private int indicatorHeight = 2;
    /**
     * Gap in pixels between the indicator's bottom edge and the view's bottom; its default of 12
     * is used as raw pixels, not converted from dp.
     */
    private int indicatorMarTop = 12;

    /**
     * Inset applied to both ends of the indicator, so the bar is narrower than its tab by twice
     * this value.
     */
    private int indicatorLeftRightOffset = ScreenUtil.dp2px(22);
    private int indicatorColor;
    private int currentTabTextColor;
    private int currentTabTextStyle;
    private int tabTextColor;
    private int tabTextSize;
    /**起点值*/
    private int indicatorStartColor;
    /**终点值*/
    private int indicatorEndColor;
    private boolean isGradient;
    /**
     * Selects the stretch-then-shrink indicator motion in onDraw instead of sliding both edges
     * together.
     */
    private boolean isScroll;
    private int mRoundX,mRoundY;
    
    private float lineLeft;
    private float lineRight;//线条滑动
    /**
     * When true the selected tab is drawn at 16sp instead of 14sp.
     */
    private boolean mScaleSelectItem;

    private Scroller mScroller ;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Stretches the tab container to the strip's width even when the tabs together are
        // narrower.
        setFillViewport(true);
        // HorizontalScrollView is a ViewGroup, and ViewGroups skip onDraw by default, so without
        // this the indicator would never be drawn.
        setWillNotDraw(false);

        /** 颜色*/    	
        indicatorColor = Color.parseColor("#45b7ff");
        currentTabTextColor =Color.parseColor("#333333");
        currentTabTextStyle = Typeface.BOLD;
        tabTextColor = 0xFF999999;
        tabTextSize = 14;
        indicatorStartColor = Color.parseColor("#1BA5FD");
        indicatorEndColor = Color.parseColor("#45CDFF");
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The dp and sp defaults are converted before the attributes are read, so the defaults
        // passed to getDimensionPixelSize are already in pixels.
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorHeight, dm);
        tabLeftRightPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabLeftRightPadding, dm);
        tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, tabTextSize, dm);
        
        // styleable attributes of this view, read by index below
        TypedArray arr = context.obtainStyledAttributes(attrs,
                new int[]{2130970100, 2130970101, 2130970102, 2130970103, 2130970104, 2130970105, 2130970106,
                2130970107, 2130970108, 2130970109, 2130970110, 2130970111, 2130970603, 2130970606});
        indicatorColor = arr.getColor(1, indicatorColor);
        indicatorStartColor = arr.getColor(5, indicatorStartColor);
        indicatorEndColor = arr.getColor(2, indicatorEndColor);
        isGradient = arr.getBoolean(7,false);
        
        isScroll = arr.getBoolean(4,false);
        indicatorHeight = arr.getDimensionPixelSize(3, indicatorHeight);
        indicatorMarTop = arr.getDimensionPixelSize(6, indicatorMarTop);
        tabLeftRightPadding = arr.getDimensionPixelSize(9, tabLeftRightPadding);
        indicatorLeftRightOffset = arr.getDimensionPixelSize(0, indicatorLeftRightOffset);
        mRoundX = arr.getDimensionPixelSize(10, 0);
        mRoundY = arr.getDimensionPixelSize(11, 0);
        mScaleSelectItem = arr.getBoolean(8, true);
        arr.recycle();
        
        // Single horizontal child of the scroll view; tab TextViews are added to it in page order,
        // so child index equals page index.
        mTabContainer = new LinearLayout(context);
        mTabContainer.setOrientation(LinearLayout.HORIZONTAL);
        mTabContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mTabContainer);
        
        mScroller = new Scroller(context);
        // Must run after the attributes are read, because it uses isGradient and the colors.
        initIndicator();
    }

    private void initIndicator(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9249, new Class[0], void.class).isSupported) {
            return;
        }
        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorRectF = new RectF();
        // The rect is still empty here, so this gradient has no length; onDraw builds a new one
        // from the real bounds on every frame.
        if (isGradient) {
            LinearGradient linearGradient = new LinearGradient(
                    indicatorRectF.left, indicatorRectF.top,
                    indicatorRectF.right, indicatorRectF.bottom,
                    new int[]{indicatorStartColor,indicatorEndColor},
                    null, Shader.TileMode.CLAMP);
            indicatorPaint.setShader(linearGradient);
        } else {
            indicatorPaint.setColor(indicatorColor);
        }
    }

    /**
     * @category 添加tab
     */
    private void addTextTab(final int position,String tabTitle) {    	
        if (PatchProxy.proxy(new Object[]{position, tabTitle}, this, changeQuickRedirect, false, 9251,
                new Class[]{int.class, String.class}, void.class).isSupported) {
            return;
        }
        // Each tab captures its position as a final value, so a click selects that page without
        // looking up the view's index.
        TextView textview = new TextView(getContext());
        textview.setText(tabTitle);
        // updateTabStyles later sets every tab to 14sp or 16sp, which replaces this pixel size for
        // each tab created through setViewPager.
        textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
        textview.setGravity(Gravity.CENTER);
        textview.setSingleLine(true);
        textview.setFocusable(true);
        textview.setOnClickListener(new View.OnClickListener(){
            public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onClick(View v){
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9261,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
				// Selecting the page triggers onPageSelected through the pager listener, and only
				// then is the custom click listener told; any exception from either is printed
				// rather than passed on.
				try {
					mPager.setCurrentItem(position);
					if (mOnTabClickListener != null) {
						mOnTabClickListener.onClick(position);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

        textview.setIncludeFontPadding(false);
        // Only horizontal padding is set; the tab fills the strip's height and its text is
        // centered by gravity.
        textview.setPadding(tabLeftRightPadding, 0, tabLeftRightPadding, 0);
        mTabContainer.addView(textview, position, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * @category 设置ViewPager的信息，初始化tab
     * @param pager
     */
    public void setViewPager(ViewPager pager) {
        if (PatchProxy.proxy(new Object[]{pager}, this, changeQuickRedirect, false, 9250,
                new Class[]{ViewPager.class}, void.class).isSupported) {
            return;
        }
        // Detaches the shared listener from the old pager so it stops receiving that pager's
        // callbacks.
        if (this.mPager != null) {
            this.mPager.removeOnPageChangeListener(mPageListener);
        }
        this.mPager = pager;
        // The adapter must be set before this call; every page title must also be non-null,
        // because toString is called on each one.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(mPageListener);
        // Clears tabs from any earlier pager so child indexes match the new adapter.
        mTabContainer.removeAllViews();
        tabCount = mPager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            addTextTab(i, mPager.getAdapter().getPageTitle(i).toString());
        }
        // Starts from the pager's current page, so a pager already moved to page 3 gets tab 3
        // highlighted.
        currentPosition = mPager.getCurrentItem();
        updateTabStyles(currentPosition);
        // Tab left edges are unknown until the first layout, so the initial scroll waits for it;
        // the listener removes itself so it runs only once.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9260, new Class[0],
                        void.class).isSupported) {
                    return;
                }
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                scrollToChild(currentPosition, false);
            }
        });
    }
    /**
     * @category 设置ViewPager的监听
     * @param listener
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.mDelegatePageListener = listener;
    }
    /**
     * @category 设置tab点击事件
     * @param onTabClickListener
     */
    public void setOnTabClickListener(PagerSlidingTabStrip.OnTabClickListener onTabClickListener) {
        this.mOnTabClickListener = onTabClickListener;
    }

    /**
     * @category 平滑滚动到指定的横向位置
     * @param scrollX
     */
    private void smoothScrollToSlow(int scrollX){
        if (PatchProxy.proxy(new Object[]{scrollX}, this, changeQuickRedirect, false, 9256,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
    	// Scroller works in deltas, so the target is turned into a distance from the current
    	// scroll X; for example, from 40 to 300 the delta is 260.
    	int dx = scrollX - getScrollX();
    	mScroller.startScroll(getScrollX(), getScrollY(), dx, 0, MOVE_ANIM_TIME);
    	// Starts the redraw cycle in which computeScroll pulls each animation frame from the
    	// Scroller.
    	invalidate();
    }
    
    /**
     * @category 更新tab状态，Text颜色、字体与字号
     * @param position
     */
    private void updateTabStyles(int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 9252,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Every tab is restyled on each call, so exactly one tab shows the selected style
        // afterwards.
        for (int i = 0; i < tabCount; i++) {
            View view = mTabContainer.getChildAt(i);
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                if (i == position) {
                    textView.setTypeface(null, currentTabTextStyle);
                    textView.getPaint().setFakeBoldText(true);
                    textView.setTextColor(currentTabTextColor);
                    // Fake bold is set as well as the bold typeface, so the selected text looks
                    // bold even when the font has no bold face.
                    if (mScaleSelectItem) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    } else {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    }
                } else {
                    textView.setTypeface(null, Typeface.NORMAL);
                    textView.getPaint().setFakeBoldText(false);
                    textView.setTextColor(tabTextColor);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
            }
        }
    }

    /**
     * @category 动画处理，根据Scroller的当前位置逐帧滚动
     * @see android.view.View#computeScroll()
     */
     @Override
     public void computeScroll() {
         if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9255, new Class[0], void.class).isSupported) {
             return;
         }
         // computeScrollOffset returns true while the animation runs; each frame scrolls to the
         // interpolated X and posts another redraw until it returns false.
         if (mScroller.computeScrollOffset()) {
             scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
             postInvalidate();
         }
     	super.computeScroll();
     }
    /**
     * @category 将指定的position选项滚动到父容器可视范围的起始处
     * @param position
     * @param smooth
    */
    public void scrollToChild(int position, boolean smooth) {
        if (PatchProxy.proxy(new Object[]{position, Byte.valueOf(smooth ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 9253, new Class[]{int.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // With no tabs there is no child to read a left edge from.
        if (tabCount == 0) {
            return;
        }
        // Scrolling to the tab's left edge puts that tab at the start of the visible area.
        int newScrollX = mTabContainer.getChildAt(position).getLeft();
        // Measures from the first tab's left edge, so any offset before the first tab is not
        // counted.
        if (position > 0) {
        	newScrollX -= mTabContainer.getChildAt(0).getLeft();
        }
        // A repeated target is ignored, so a second call for the same tab does not restart a
        // running animation.
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            if(!smooth){
            	this.scrollTo(newScrollX, 0);
            	return;
            }
            smoothScrollToSlow(newScrollX);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 9254, new Class[]{Canvas.class},
                void.class).isSupported) {
            return;
        }
    	super.onDraw(canvas);
        // The editor preview and an empty strip draw only the base view.
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        // default: line below current tab
        View currentTab = mTabContainer.getChildAt(currentPosition);
        lineLeft = currentTab.getLeft();
        lineRight = currentTab.getRight();
        
        View nextTab;
        // if there is an offset, start interpolating left and right coordinates between current and next tab
        if (currentPositionOffset > 0 && currentPosition < tabCount - 1) {
            nextTab = mTabContainer.getChildAt(currentPosition + 1);
            if (isScroll) {
                // In the first half of the swipe (doubled offset up to 1) only the right edge
                // grows toward the end of the next tab; for offset 0.5 and a next tab 100 px wide
                // it moves 50 px.
                if (currentPositionOffset <= 1) {
                    lineRight += currentPositionOffset * nextTab.getWidth();
                    aPositionOffset = currentPositionOffset;
                } else {
                    if(aPositionOffset <= 1){
                        lineRight = currentTab.getRight() + nextTab.getWidth();
                    }
                    // In the second half the right edge stays at the end of the next tab while the
                    // left edge advances; for doubled offset 1.5 and a current tab 120 px wide it
                    // moves 60 px.
                    lineLeft += (currentPositionOffset - 1) * currentTab.getWidth();
                }
            } else {
                // Without isScroll both edges slide together, each by the offset times its own
                // tab's width, so the bar changes width smoothly between tabs of different sizes.
                lineLeft += currentPositionOffset * currentTab.getWidth();
                lineRight += currentPositionOffset * nextTab.getWidth();
            }

        }

        // Example: tab spanning 100–220 px with a 22 px inset gives an indicator from 122 to 198
        // px.
        indicatorRectF.left = lineLeft + indicatorLeftRightOffset;
        // The bar sits indicatorMarTop above the bottom edge: for a height of 48, indicatorHeight
        // 6 and indicatorMarTop 12, it spans y 30 to 36.
        indicatorRectF.top = getHeight() - indicatorHeight - indicatorMarTop;
        indicatorRectF.right = lineRight - indicatorLeftRightOffset;
        indicatorRectF.bottom = getHeight() - indicatorMarTop;
        if (isGradient) {
            // Rebuilt every frame so the gradient runs from the bar's current top-left to its
            // bottom-right as the bar moves.
            indicatorPaint.setShader(new LinearGradient(
                    indicatorRectF.left, indicatorRectF.top,
                    indicatorRectF.right, indicatorRectF.bottom,
                    new int[]{indicatorStartColor,indicatorEndColor},
                    null, Shader.TileMode.CLAMP));
        }
        canvas.drawRoundRect(indicatorRectF, mRoundX, mRoundY, indicatorPaint);
    }

    /**
     * Inner class, so it writes the strip's fields directly and then forwards each callback to the
     * optional delegate listener.
     */
    public class PageListener implements ViewPager.OnPageChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        PageListener() {
        }
    	
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (PatchProxy.proxy(new Object[]{position, positionOffset, positionOffsetPixels}, this,
                    changeQuickRedirect, false, 9262, new Class[]{int.class, float.class, int.class},
                    void.class).isSupported) {
                return;
            }
            currentPosition = position;
            // Doubling gives onDraw the 0–2 range it splits into a stretch phase and a shrink
            // phase.
            currentPositionOffset = isScroll?2.0F*positionOffset:positionOffset;
            invalidate();
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }
        @Override
        public void onPageScrollStateChanged(int state) {
            if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 9263,
                    new Class[]{int.class}, void.class).isSupported) {
                return;
            }
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageScrollStateChanged(state);
            }
        }
        @Override
        public void onPageSelected(int position) {
            if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 9264,
                    new Class[]{int.class}, void.class).isSupported) {
                return;
            }
            // Scrolls first and restyles second, and the delegate is told last, after the strip is
            // up to date.
            scrollToChild(position, true);
            updateTabStyles(position);
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageSelected(position);
            }
        }
    }
    /**
     * @category 自定义tab点击事件处理接口
     */
    public interface OnTabClickListener{
    	void onClick(int position);
    }

    /**
     * Parcel layout is the superclass state followed by one int, read back in the same order.
     */
    public static class SavedState extends BaseSavedState {
    	public static ChangeQuickRedirect changeQuickRedirect;
        int currentPosition;
        public SavedState(Parcelable superState) {
            super(superState);
        }
        SavedState(Parcel in) {
            super(in);
            // Must read in the order writeToParcel writes: superclass data first, then the
            // position.
            currentPosition = in.readInt();
        }
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 9265,
                    new Class[]{Parcel.class, int.class}, void.class).isSupported) {
                return;
            }
            super.writeToParcel(dest, flags);
            dest.writeInt(currentPosition);
        }
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
        	public static ChangeQuickRedirect changeQuickRedirect;
        	
	        @Override
	        public SavedState createFromParcel(Parcel in) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 9266,
                        new Class[]{Parcel.class}, PagerSlidingTabStrip.SavedState.class);
                if (result.isSupported) {
                    return (PagerSlidingTabStrip.SavedState) result.result;
                }
	            return new SavedState(in);
	        }
	        @Override
	        public PagerSlidingTabStrip.SavedState[] newArray(int size) {
	            return new SavedState[size];
	        }
	    };
    }
    @Override
    public Parcelable onSaveInstanceState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9258, new Class[0],
                Parcelable.class);
        if (result.isSupported) {
            return (Parcelable) result.result;
        }
        Parcelable superState = super.onSaveInstanceState();
        PagerSlidingTabStrip.SavedState savedState = new PagerSlidingTabStrip.SavedState(superState);
        // Only the page index is saved; the tabs themselves are rebuilt from the pager.
        savedState.currentPosition = currentPosition;
        return savedState;
    }
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 9257,
                new Class[]{Parcelable.class}, void.class).isSupported) {
            return;
        }
        // The cast requires the state to come from this class's onSaveInstanceState; any other
        // Parcelable throws ClassCastException.
        PagerSlidingTabStrip.SavedState savedState = (PagerSlidingTabStrip.SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        this.currentPosition = savedState.currentPosition;
        // The restored position takes effect at the next layout and draw.
        requestLayout();
    }
}
