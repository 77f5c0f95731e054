/*
 * Static factories for stage and button animations; each returns an unstarted animator, leaving
 * starting and listeners to the caller.
 */
package com.dradenor.yike.mvp.mix.service.littlestar.plugin;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.baidu.homework.livecommon.util.ScreenDensityUtil;

public class LittleStarAnimation {

    //舞台动画
    public static AnimatorSet stageOn(View view) {
        // Scales from 30% to full size in 500 ms, while alpha runs 800 ms.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.3f, 1f);
        scaleX.setDuration(500);
        //y轴缩放
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.3f, 1f);
        scaleY.setDuration(500);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        alpha.setDuration(800);

        AnimatorSet set = new AnimatorSet();
        //插补器
        set.setInterpolator(new OvershootInterpolator());
        //动画集合
        set.playTogether(scaleX, scaleY, alpha);
        return set;
    }

    //按钮动画
    public static ObjectAnimator btnShow(View view) {
        // Slides the view from 21 dp above its laid-out position back down to it in 300 ms.
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationY", -ScreenDensityUtil.dpToPx(21f), 0);
        anim.setDuration(300);
        return anim;
    }

    public static ObjectAnimator btnDismiss(View view) {
        // Moves the view up 42 dp over 800 ms; the view keeps that offset after the animation
        // ends.
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationY", 0, -ScreenDensityUtil.dpToPx(42f));
        anim.setDuration(800);
        return anim;
    }
}
