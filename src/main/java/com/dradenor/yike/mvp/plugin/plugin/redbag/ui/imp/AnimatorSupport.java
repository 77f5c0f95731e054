/*
 * Builds property animations for a view without starting them: an entry effect that slides the
 * view back from an offset while fading it in, and an endless linear rotation. Both return the
 * animator, so the caller decides when to start and cancel it.
 */
package com.dradenor.yike.mvp.plugin.plugin.redbag.ui.imp;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 用于简单控件的动画
 */
public class AnimatorSupport {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AnimatorSupport() {
    }

    /**
     * 入场动画
     *
     * @param view
     * @param transY 初始 y 偏移值
     * @param speed  时间
     */
    public static AnimatorSet animateNameShow(View view, Float transY, long speed) {
        // If the patch proxy supports the call, its result is returned in place of the animator
        // built here.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, transY, new Long(speed)}, null,
                changeQuickRedirect, true, 74639, new Class[]{View.class, Float.class, Long.TYPE}, AnimatorSet.class);
        if (proxyResult.isSupported) {
            return (AnimatorSet) proxyResult.result;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        // The set's duration is applied to each child animator, so both the slide and the fade
        // take speed milliseconds.
        animatorSet.setDuration(speed);
        // An interpolator set on an AnimatorSet is applied to each child when the set starts, so
        // both animations overshoot slightly before settling.
        animatorSet.setInterpolator(new OvershootInterpolator());

        // 纵向运动
        ObjectAnimator animatorTranY = ObjectAnimator.ofFloat(view,
                "translationY", new float[]{transY, 0});
        animatorTranY.setInterpolator(new AccelerateInterpolator());

        // 透明度渐变
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(view,
                "alpha", new float[]{0.3f, 0.5f, 0.8f, 1f});
        animatorTranY.setInterpolator(new AccelerateInterpolator());

        animatorSet.playTogether(animatorTranY, animatorAlpha);
        return animatorSet;
    }

    /**
     * 无限循环的旋转动画
     */
    public static ObjectAnimator animateRotate(View view, Float start, Float end) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, start, end}, null,
                changeQuickRedirect, true, 74638, new Class[]{View.class, Float.class, Float.class}, ObjectAnimator.class);
        if (proxyResult.isSupported) {
            return (ObjectAnimator) proxyResult.result;
        }
        // Rotation runs from start to end degrees; with 0 and 360, one full turn takes 6000 ms.
        ObjectAnimator animRotate = ObjectAnimator.ofFloat(view, "rotation", new float[]{start, end});
        animRotate.setDuration(6000);
        animRotate.setInterpolator(new LinearInterpolator());
        // INFINITE repeats until the caller cancels or ends the animator, so it keeps running for
        // as long as nobody stops it.
        animRotate.setRepeatCount(ValueAnimator.INFINITE);
        return animRotate;
    }
}
