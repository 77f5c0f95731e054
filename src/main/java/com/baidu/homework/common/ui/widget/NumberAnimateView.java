/*
 * Shows an integer in a TextSwitcher with two TextView children, sliding the new value in with a
 * direction chosen by whether it rose or fell. The constructors read text size and color, then
 * init loads the four animations and builds both children with the same text, color and pixel
 * size. setNumber compares each value against the last stored number. The first call and an
 * unchanged value just swap the text; any other value picks an animation pair and calls setText,
 * which switches to the other child.
 */
package com.baidu.homework.common.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.baidu.homework.common.ui.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 带动画效果的数字
 */
public class NumberAnimateView extends TextSwitcher {

    /**
     * Passed to each PatchProxy.proxy call below; when that call reports isSupported, the method
     * returns before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /** 上一个数字 **/
    private int number = 0;

    /** 数字的大小 **/
    private float textSize = 12;

    /** 从上往下动画 in **/
    private Animation inTop;
    /** 从上往下动画 out **/
    private Animation outTop;

    /** 从下往上动画 in **/
    private Animation inBottom;
    /** 从下往上动画 out **/
    private Animation outBottom;

    /** 数字的颜色 **/
    private int textColor;

    public NumberAnimateView(Context context) {
        super(context);
        init(context);
    }

    public NumberAnimateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.NumberAnimateView);
        // getDimension returns pixels, and the default of 12 is also treated as pixels, since init
        // applies it with COMPLEX_UNIT_PX.
        textSize = attributes.getDimension(R.styleable.NumberAnimateView_nav_text_size, textSize);
        // Falls back to opaque black when the attribute is absent; the one-argument constructor
        // skips this read, so textColor keeps its int default of 0 there.
        textColor = attributes.getColor(R.styleable.NumberAnimateView_nav_text_color, 0xff000000);
        attributes.recycle();
        init(context);
    }

    private TextView tv1;
    private TextView tv2;

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 9165, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // With this false, FrameLayout sizes the switcher from its visible children only rather
        // than from both TextViews.
        setMeasureAllChildren(false);
        inTop = AnimationUtils.loadAnimation(context, R.anim.common_ui_number_in_top);
        outTop = AnimationUtils.loadAnimation(context, R.anim.common_ui_number_out_top);
        inBottom = AnimationUtils.loadAnimation(context, R.anim.common_ui_number_in_bottom);
        outBottom = AnimationUtils.loadAnimation(context, R.anim.common_ui_number_out_bottom);
        // Both children get identical styling because TextSwitcher alternates between them on each
        // setText.
        tv1 = new TextView(context);
        tv1.setText(String.valueOf(number));
        tv1.setTextColor(textColor);
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        addView(tv1, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tv2 = new TextView(context);
        tv2.setText(String.valueOf(number));
        tv2.setTextColor(textColor);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        addView(tv2, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Stays true until the first setNumber call, so that first value appears without animation.
     */
    boolean firstSet = true;

    /**
     * 设置数字，可以直接设置数字，也可以动画设置
     */
    public void setNumber(int number) {
        if (PatchProxy.proxy(new Object[]{number}, this, changeQuickRedirect, false, 9166, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        //不动画直接设置数字
        if (number == this.number || this.firstSet) {
            this.firstSet = false;
            this.setCurrentText(String.valueOf(number));
            this.number = number;
            return;
        }
        //通过动画显示新的数字
        if (number > this.number) {
            this.setInAnimation(this.inTop);
            this.setOutAnimation(this.outBottom);
        } else {
            this.setInAnimation(inBottom);
            this.setOutAnimation(outTop);
        }
        // setText places the text on the hidden child and animates it in; number is stored
        // afterwards so the next call compares against this value.
        this.setText(String.valueOf(number));
        this.number = number;
    }

    /**
     * 设置数字的颜色
     */
    public void setNumberTextColor(int color) {
        if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 9164, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Both children are recolored so that the hidden one matches when it is switched in.
        this.textColor = color;
        tv1.setTextColor(color);
        tv2.setTextColor(color);
    }
}
