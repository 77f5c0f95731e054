/*
 * Shows a number from 0 to 99 as two digit images from a layout it inflates into itself, and hides
 * the tens image when the tens digit is zero. It can also replay a loaded animation on the whole
 * view each time the number changes. The child views and the animation are looked up in
 * onFinishInflate, and setNumber relies on those fields being set.
 */
package com.dradenor.yike.mvp.plugin.plugin.redbag.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 抢红包，顶部的计时器
 */
public class SpeedRedNumberView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private LinearLayout mContainer;
    private ImageView mImageView1;
    private ImageView mImageView2;

    public SpeedRedNumberView(Context context) {
        this(context, null);
    }

    public SpeedRedNumberView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeedRedNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // Attaches the inflated layout as children of this view, which is why findViewById on this
        // view finds the digit images later.
        LayoutInflater.from(context).inflate(R.layout.lc_speed_red_pkg_number, this, true);
    }


    @Override
    public void onFinishInflate() {
        // When the patch proxy reports the call as handled, the whole normal body is skipped,
        // including the super call.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74628, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        mContainer = (LinearLayout) findViewById(R.id.speed_red_num_container);
        mImageView1 = (ImageView) findViewById(R.id.speed_red_num1);
        mImageView2 = (ImageView) findViewById(R.id.speed_red_num2);
        animation = AnimationUtils.loadAnimation(mContext, R.anim.lc_arp_number);
    }

    /**
     * Indexed directly by digit value, so the order must stay 0 through 9; index 3 gives the image
     * for digit 3.
     */
    private int[] mCountDownRes = {
            R.drawable.lc_arp_number0,
            R.drawable.lc_arp_number1,
            R.drawable.lc_arp_number2,
            R.drawable.lc_arp_number3,
            R.drawable.lc_arp_number4,
            R.drawable.lc_arp_number5,
            R.drawable.lc_arp_number6,
            R.drawable.lc_arp_number7,
            R.drawable.lc_arp_number8,
            R.drawable.lc_arp_number9
    };

    private Animation animation;

    /**
     * When false, setNumber changes the digits without replaying the animation; it is set through
     * supportAnim(boolean).
     */
    private boolean supportAnim = true;

    public void setNumber(final int number) {
        if (PatchProxy.proxy(new Object[]{new Integer(number)}, this, changeQuickRedirect,
                false, 74629, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The view is made visible even when the number is then rejected as out of range.
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }
        // Values outside 0..99 would index past the ten-entry digit table, so they are ignored and
        // the previous digits stay on screen.
        if (number < 0 || number > 99) {
            return;
        }
        // For 47 this gives unit 7 and ten 4; for 5 it gives unit 5 and ten 0.
        int unit = number % 10;//取得个位数

        int ten = number / 10;//取得十位数

        // A single-digit value such as 5 shows "5" rather than "05"; the tens image is still
        // updated below, so it is correct when it is shown again.
        if (ten == 0) {//最高位无数字的情况下不显示
            mImageView1.setVisibility(View.GONE);
        } else {
            mImageView1.setVisibility(View.VISIBLE);
        }
        mImageView1.setImageResource(mCountDownRes[ten]);//设置十位的数字改变

        mImageView2.setImageResource(mCountDownRes[unit]);//设置个位的数字改变

        // The same Animation instance is started again on each call, so a new number restarts an
        // animation that is still running.
        if (supportAnim) {
            startAnimation(animation);
        }
    }

    public void supportAnim(boolean supportAnim) {
        this.supportAnim = supportAnim;
    }
}
