/*
 * Builds a scrollable row of radio buttons, one per adapter item, inside the RadioGroup child
 * live_radiogroup_horsv, and keeps the checked item in view. Item padding, outer margins, the item
 * layout and the scroll offset are read from XML attributes at construction, and setters can
 * override them before setAdapter. Checking a button scrolls so that movePosition items stay
 * visible before it, moves the optional indicator and reports to the adapter; mLastCheckedIndex
 * carries the previous selection between these steps. The scroll math reads laid-out widths, so it
 * is accurate only after the buttons have been measured.
 */
package com.baidu.homework.common.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baidu.homework.common.ui.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class LiveHorizontalScrollView extends HorizontalScrollView {
    public static ChangeQuickRedirect changeQuickRedirect;
    RadioGroup mConcernRadioGroup;
    /**
     * Number of items kept visible to the left of a newly checked one; gentlyScroll subtracts it
     * from the target index.
     */
    protected int movePosition;
    protected int moveDuration;
    int moveDelay;
    /**
     * These four values become each button's inner padding in getItemView, despite the margin
     * names.
     */
    protected int itemMarginRight;
    protected int itemMarginLeft;
    protected int itemMarginTop;
    protected int itemMarginBottom;
    protected int itemLayoutId;

    int stepIndex;
    /**
     * Outer left and right margins of each button; a layout params object is built only when
     * either one is non-zero.
     */
    private int leftMargin;
    private int rightMargin;
    private ArrayList<Object> itemWidthList;
    LiveHorizontalAdapter mAdapter;
    /**
     * 是否支持指示条,默认false
     */
    private boolean enableIndicator = false;
    /**
     * Looked up by the id indicator in setAdapter and hidden there when enableIndicator is false.
     */
    private View indicatorView;
    /**
     * 指示条初始值
     */
    private int indicatorLeftMargin;

    /**
     * Index of the last checked button and the starting point for the next scroll; reset to 0 in
     * setAdapter.
     */
    int mLastCheckedIndex;

    public LiveHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getAttributeValue(attrs);
    }

    /**
     * Indices passed to the TypedArray follow the order of the array given to obtainAttributes, so
     * 2 is item_padding_left and 8 is dg_rightMargin.
     */
    public void getAttributeValue(AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 9152, new Class[]{AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        TypedArray ta = getContext()
                .getResources()
                .obtainAttributes(attrs,
                        new int[]{R.attr.move_position, R.attr.item_padding_bottom, R.attr.item_padding_left,
                                R.attr.item_padding_right, R.attr.item_padding_top, R.attr.item_layout_id,
                                R.attr.dg_leftMargin, R.attr.dg_default_index, R.attr.dg_rightMargin});
        // Defaults are 20dp of horizontal and 7dp of vertical padding, converted to pixels; the
        // float from getDimension is truncated by the cast.
        itemMarginLeft = (int) ta.getDimension(2, ScreenUtil.dp2px(getContext(), 20));
        itemMarginRight = (int) ta.getDimension(3, ScreenUtil.dp2px(getContext(), 20));
        itemMarginTop = (int) ta.getDimension(4, ScreenUtil.dp2px(getContext(), 7));
        itemMarginBottom = (int) ta.getDimension(1, ScreenUtil.dp2px(getContext(), 7));

        // Outer margins default to 0, in which case setAdapter adds items without margins.
        leftMargin = (int) ta.getDimension(6, ScreenUtil.dp2px(getContext(), 0));
        rightMargin = (int) ta.getDimension(8, ScreenUtil.dp2px(getContext(), 0));
        // Defaults: scroll offset 0, duration 400 and item layout live_abs_menu_item.
        movePosition = ta.getInt(0, 0);
        moveDuration = ta.getInt(7, 400);
        itemLayoutId = ta.getResourceId(5, R.layout.live_abs_menu_item);
        // The array is recycled once all values are copied into fields and must not be read after
        // this.
        ta.recycle();
    }

    /**
     * 设置默认适配器
     */
    public void setAdapter(LiveHorizontalAdapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 9153, new Class[]{LiveHorizontalAdapter.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null adapter leaves the current items in place.
        if (adapter == null) {
            return;
        }
        this.mAdapter = adapter;
        // Each call starts new lists and clears the group below, so a later setAdapter replaces
        // the earlier item set.
        itemWidthList = new ArrayList<Object>();
        radioButtonList = new ArrayList<RadioButton>();
        mConcernRadioGroup = (RadioGroup) this
                .findViewById(R.id.live_radiogroup_horsv);
        indicatorView = this.findViewById(R.id.indicator);
        // The indicator's starting left margin is kept as the baseline that changeIndicator
        // subtracts.
        if (indicatorView != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) indicatorView.getLayoutParams();
            indicatorLeftMargin = params.leftMargin;
        }
        if (!enableIndicator) {
            if (indicatorView != null) {
                indicatorView.setVisibility(GONE);
            }
        }
        mConcernRadioGroup.removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            RadioButton itemView = getItemView(i, mAdapter.getItemText(i));
            // Margins are applied only when set; otherwise the group's default layout params are
            // used.
            if (leftMargin != 0 || rightMargin != 0) {
                RadioGroup.LayoutParams lpItem = new RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.WRAP_CONTENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT);
                lpItem.setMargins(leftMargin, 0, rightMargin, 0);
                mConcernRadioGroup.addView(itemView, lpItem);
            } else {
                mConcernRadioGroup.addView(itemView);
            }
            radioButtonList.add(itemView);
        }
        // mLastCheckedIndex is reset before checking, so the listener scrolls from item 0 to the
        // initial item. initIndex must lie in 0..count-1, since getChildAt returns null otherwise.
        int initIndex = mAdapter.getInitIndex();
        mLastCheckedIndex = 0;
        ((RadioButton) mConcernRadioGroup.getChildAt(initIndex)).setChecked(true);
    }

    private ArrayList<RadioButton> radioButtonList;

    /**
     * The listener captures index, so each button reports its own position. Checking one button in
     * the RadioGroup unchecks the previous one, so the adapter gets a false call for the old item
     * as well as a true call for the new one.
     */
    private RadioButton getItemView(final int index, String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{index, text}, this, changeQuickRedirect, false, 9155,
                new Class[]{Integer.TYPE, String.class}, RadioButton.class);
        if (proxy.isSupported) {
            return (RadioButton) proxy.result;
        }
        // The item layout's root must be a RadioButton; it is inflated without a parent.
        RadioButton radioButton = (RadioButton) View.inflate(getContext(), itemLayoutId, null);
        radioButton.setText(text);
        radioButton.setPadding(itemMarginLeft, itemMarginTop, itemMarginRight, itemMarginBottom);
        radioButton.setGravity(Gravity.CENTER_VERTICAL);
        itemWidthList.add(radioButton.getMeasuredWidth());
        radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this,
                        changeQuickRedirect, false, 9157,
                        new Class[]{CompoundButton.class, boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Scrolling starts from the previous index before mLastCheckedIndex is updated.
                // The assignment in the argument list runs before changeIndicator, so that call
                // receives the new index.
                if (isChecked) {
                    gentlyScroll(mLastCheckedIndex, index, moveDuration, true, moveDelay);
                    changeIndicator(mLastCheckedIndex = index, true);
                }
                mAdapter.checkedChange(buttonView, isChecked, index);
            }
        });
        return radioButton;
    }

    /**
     * 设置item布局id
     */
    public void setItemLayoutId(int itemLayoutId) {
        this.itemLayoutId = itemLayoutId;
    }

    /**
     * Takes effect only for items built by a later setAdapter call.
     */
    public void setPaddingAndrMargin(int itemMarginLeft, int itemMarginTop, int itemMarginRight, int itemMarginBottom, int leftMargin, int rightMargin) {
        this.itemMarginLeft = itemMarginLeft;
        this.itemMarginRight = itemMarginRight;
        this.itemMarginTop = itemMarginTop;
        this.itemMarginBottom = itemMarginBottom;
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
    }

    /**
     * Does nothing unless the indicator is enabled and present.
     */
    void changeIndicator(int index, boolean smooth) {
        if (PatchProxy.proxy(new Object[]{index, new Byte(smooth ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9154, new Class[]{int.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!enableIndicator || indicatorView == null)
            return;
        View child = mConcernRadioGroup.getChildAt(index);
        //数值越小距离最左边的距离越大
        float left = child.getLeft() + itemMarginLeft - indicatorLeftMargin;
        if (left < 0) {
            left = 0;
        }
        // The width matches the text area: a 100px child with 20px padding on each side gives 60.
        // This step is skipped before the child is measured.
        if (child.getMeasuredWidth() > 0) {
            indicatorView.getLayoutParams().width = child.getMeasuredWidth() - itemMarginLeft - itemMarginRight;
            indicatorView.requestLayout();
        }
        // When smooth is true the indicator animates over 300ms; otherwise it jumps.
        if (!smooth) {
            indicatorView.setTranslationX(left);
        } else {
            indicatorView.animate().translationX(left).setDuration(300).start();
        }
    }

    /**
     * Both branches scroll to the total width of the items before the shifted new index. With 80px
     * items and movePosition 1, checking item 4 gives newIndex 3 and a target of 240px.
     */
    void gentlyScroll(int oldIndex, int newIndex, int duration, boolean isSmooth, int delay) {

        if (PatchProxy.proxy(new Object[]{new Integer(oldIndex),
                new Integer(newIndex), new Integer(duration), new Byte(isSmooth ? (byte) 1 : (byte) 0), new Integer(delay)}, this,
                changeQuickRedirect, false, 9156,
                new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Shifts the index left by movePosition and clamps it so it never falls below item 0.
        newIndex -= movePosition;
        newIndex = newIndex < 0 ? 0 : newIndex;
        int left = oldIndex < newIndex ? oldIndex : newIndex;
        int right = oldIndex > newIndex ? oldIndex : newIndex;
        int midWidth = 0;
        int oldX = 0;
        //新位置之前的宽度
        int newEndWidth = 0;
        // Sums laid-out widths up to the larger index. oldX covers the items before oldIndex and
        // midWidth the items between the two indices. newEndWidth covers the items before newIndex
        // when smooth, or before the larger index when not.
        for (int i = 0; i < Math.max(oldIndex, newIndex); i++) {
            //oldX：滚动区域左边起始位置
            if (i < oldIndex) {
                oldX += radioButtonList.get(i).getWidth();
            }
            //左右中间的长度
            if (i >= left && i < right) {
                midWidth += radioButtonList.get(i).getWidth();
            }
            if (isSmooth) {
                if (i < newIndex) {
                    newEndWidth += radioButtonList.get(i).getWidth();
                }
            } else {
                if (i < right) {
                    newEndWidth += radioButtonList.get(i).getWidth();
                }
            }

        }
        // When smooth, oldX becomes the current scroll, so oldX + newEndWidth equals the width sum
        // before newIndex. Otherwise the sum before oldIndex plus or minus midWidth reaches the
        // same target; moving from 5 to 2, for example, subtracts the widths of items 2 to 4.
        if (isSmooth) {
            oldX = this.getScrollX();
        }
        if (isSmooth) {
            newEndWidth = newEndWidth - this.getScrollX();
        } else {
            if (oldIndex >= newIndex) {
                newEndWidth = -midWidth;
            } else {
                newEndWidth = midWidth;
            }
        }
        // HorizontalScrollView keeps the target within its scroll range, so items near the end
        // stop at the last scrollable position.
        this.smoothScrollTo(oldX + newEndWidth, 0);

    }

    /**
     * Supplies the item count, the labels and the initially checked position, and is told of every
     * checked-state change with the item's index.
     */
    public interface LiveHorizontalAdapter {
        int getCount();

        String getItemText(int position);

        int getInitIndex();

        void checkedChange(CompoundButton buttonView, boolean isChecked, int position);
    }
}
