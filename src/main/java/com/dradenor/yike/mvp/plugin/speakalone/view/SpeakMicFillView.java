/*
 * Draws a light-grey rectangle that fills the parent's height from the bottom up to a fraction.
 * updateFillView sets a new target fraction, and setupAnimation then runs a 300 ms linear
 * animation. That animation interpolates percent from the previous target to the new one and
 * redraws on each frame. onDraw paints only while percent is above zero.
 */
package com.dradenor.yike.mvp.plugin.speakalone.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SpeakMicFillView extends View {


    public static ChangeQuickRedirect changeQuickRedirect;
    private Paint paint;
    //总高度
    private int parentHigh;
    //百分比,从0到1
    private float percent;
    //上一次百分比
    private float lastPercent;
    //目标百分比
    private float targetPercent;
    /**
     * Replaced on each update; the running animator is cancelled first, so only the newest
     * animation writes percent.
     */
    private ValueAnimator animator;

    public SpeakMicFillView(Context context) {
        super(context);
        init();
    }

    public SpeakMicFillView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public SpeakMicFillView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75717, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        paint = new Paint();
        paint.setColor(0xfff1f1f1);
        paint.setStyle(Paint.Style.FILL);
    }

    private void setupAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75720, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (animator != null) {
            animator.cancel();
        }
        // The 0 to 1 value is an interpolation factor, not the fill itself; updatePercent maps it
        // onto the range from lastPercent to targetPercent.
        animator = ValueAnimator.ofFloat(0, 1.f);
        animator.setDuration(300);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 75722, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                float percent = (float) animation.getAnimatedValue();
                updatePercent(percent);
                invalidate();
            }
        });
        animator.start();
    }

    private void updatePercent(float percent) {
        // Linear blend: with lastPercent 0.2, targetPercent 0.6 and factor 0.5, percent is 0.2 +
        // 0.4 × 0.5 = 0.4.
        this.percent = lastPercent + (targetPercent - lastPercent) * percent;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 75718, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        if (percent > 0) {
            int width = getWidth();
            // Height is read from the parent on every draw, so the parent must be a View; the fill
            // scales to the parent's height, not this view's.
            parentHigh = ((View) getParent()).getHeight();
            // The top edge sits at parentHigh × (1 − percent): for a parent 200 px high and
            // percent 0.25, the rectangle spans y 150 to 200.
            canvas.drawRect(0f, parentHigh - parentHigh * percent, width, parentHigh, paint);
        }
    }


    public void updateFillView(float percent) {
        if (PatchProxy.proxy(new Object[]{new Float(percent)}, this, changeQuickRedirect, false, 75719, new Class[]{float.class}, Void.TYPE).isSupported) {
            return;
        }
        // The new animation starts from the old target rather than the current percent, so an
        // update that arrives mid-animation makes the fill jump to the previous target before
        // easing toward the new one.
        lastPercent = targetPercent;
        targetPercent = percent;
        setupAnimation();
    }


}
