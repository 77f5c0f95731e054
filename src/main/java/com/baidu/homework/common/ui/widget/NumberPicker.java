/*
 * Lays out a horizontal row of a decrement ImageView, a centered TextView showing the current
 * number, and an increment ImageView, keeping the number within min and max. The constructors read
 * max, min and the starting number, then init builds the three children and calls render. Each
 * change path ends in render, which clamps the number through checkRange, disables the button at a
 * bound and refreshes the text. Only a button click reports to the OnNumberChangeListener, and
 * only when the stepped value needed no clamping; setMax, setMin and setNumber change the value
 * without notifying.
 */
package com.baidu.homework.common.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.common.ui.R;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * A UI Widget that displays horizontally a number in a TextView and provide two buttons to change the number.<br/>
 * 一组数字显示，左右各有一个按钮
 */
public class NumberPicker extends LinearLayout implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private int max = 100;
    private int min = 0;
    private int number = 0;

    public NumberPicker(Context context) {
        super(context);
        init(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray attribute = context.obtainStyledAttributes(attrs, R.styleable.NumberPicker);
        max = attribute.getInt(R.styleable.NumberPicker_nmp_max, max);
        min = attribute.getInt(R.styleable.NumberPicker_nmp_min, min);
        number = attribute.getInt(R.styleable.NumberPicker_nmp_num, number);
        attribute.recycle();
        init(context);
    }

    /**
     * 给定的数字是否在范围之内
     */
    private boolean checkRange() {
        if (this.number > max) {
            this.number = max;
            return false;
        }
        if (this.number < min) {
            this.number = min;
            return false;
        }
        return true;
    }

    private ImageView left, right;
    private TextView text;

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 9167, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // These hold the padding around each arrow icon, the width given to the number text, and
        // the width given to each button.
        int left_right_padding = 0, central_number_padding = 0, central_number_width = 0;
        // In the layout editor the raw numbers are used as pixels, instead of being converted
        // through ScreenUtil.dp2px.
        if (isInEditMode()) {
            left_right_padding = 8;
            central_number_padding = 40;
            central_number_width = 26;
        } else {
            left_right_padding = ScreenUtil.dp2px(8);
            central_number_padding = ScreenUtil.dp2px(40);
            central_number_width = ScreenUtil.dp2px(26);
        }
        setOrientation(LinearLayout.HORIZONTAL);
        left = new ImageView(context);
        right = new ImageView(context);
        left.setBackgroundResource(R.drawable.common_ui_number_button_left_selector);
        left.setImageResource(R.drawable.ui_number_left);
        left.setPadding(left_right_padding, left_right_padding, left_right_padding, left_right_padding);
        right.setBackgroundResource(R.drawable.common_ui_number_button_right_selector);
        right.setImageResource(R.drawable.ui_number_right);
        right.setPadding(left_right_padding, left_right_padding, left_right_padding, left_right_padding);
        text = new TextView(context);
        text.setText(String.valueOf(number));
        text.setBackgroundResource(R.drawable.common_ui_number_center_bg);
        // The text width comes from central_number_padding, while the buttons below take
        // central_number_width.
        text.setWidth(central_number_padding);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(0xff7C7C7C);
        addView(left, new LinearLayout.LayoutParams(central_number_width, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(right, new LinearLayout.LayoutParams(central_number_width, ViewGroup.LayoutParams.MATCH_PARENT));
        left.setOnClickListener(this);
        right.setOnClickListener(this);
        // Clamps any number read from attributes and sets the button states before the first
        // display.
        render();
    }

    private void render() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9172, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        checkRange();
        // For example, when number equals max the increment button is disabled; if min equals max,
        // both buttons are disabled.
        right.setEnabled(number != max);
        left.setEnabled(number != min);
        text.setText(String.valueOf(number));
    }

    /**
     * 获得当前选中的数字
     *
     * @return 选中的数字
     */
    public int getNumber() {
        return this.number;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9171, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any clicked view other than left counts as the increment button.
        if (v == left) {
            number--;
        } else {
            number++;
        }
        // For example, at max 100, stepping to 101 is clamped back to 100 and returns false, so no
        // callback fires. A normal step notifies the listener with the new value before render
        // redraws.
        if (checkRange()) {
            if (this.listener != null) {
                this.listener.onNumberChange(number);
            }
        }
        render();
    }

    /**
     * 设置最大值(default=100)
     *
     * @param max 最大值
     */
    public void setMax(int max) {
        if (PatchProxy.proxy(new Object[]{max}, this, changeQuickRedirect, false, 9168, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // render reclamps the number to the new bound and does not notify the listener.
        this.max = max;
        render();
    }

    /**
     * 设置最小值(default=0)
     *
     * @param min 最小值
     */
    public void setMin(int min) {
        if (PatchProxy.proxy(new Object[]{min}, this, changeQuickRedirect, false, 9169, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.min = min;
        render();
    }

    /**
     * 设置当前数字(default=0)
     *
     * @param number 当前数字
     */
    public void setNumber(int number) {
        if (PatchProxy.proxy(new Object[]{number}, this, changeQuickRedirect, false, 9170, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Out-of-range values are clamped by render; for example, 150 with the default max is
        // shown as 100.
        this.number = number;
        render();
    }

    /**
     * Null until set; onClick checks for null before calling it.
     */
    private OnNumberChangeListener listener;

    /**
     * 设置当数字改变回调
     *
     * @param listener 回调
     */
    public void setOnNumberChangeListener(OnNumberChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Called from onClick with the value after a click step that stayed within range.
     */
    public static interface OnNumberChangeListener {
        void onNumberChange(int number);
    }
}
