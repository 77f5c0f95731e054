/*
 * Throttles Lottie redraws to a set frame rate and keeps pause and resume from starting an
 * animation that was not running. invalidateDrawable forwards a redraw only when more than
 * frameTime milliseconds have passed since the last one it forwarded. setFps turns a rate into
 * that interval. pauseAnimation sets needResume only when it actually paused, resumeAnimation acts
 * only while that flag is set, and playAnimation clears it. focusResume resumes without checking
 * the flag.
 */
package com.syronix.iot.pad.ui.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.annotation.IntRange;

import com.airbnb.lottie.LottieAnimationView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 帧动画   支持帧率设置
 */

public class ZybLottieAnimationView extends LottieAnimationView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int FPS_DEFAULT = 10;
    private long lastInvalidateTime = 0;
    /**
     * Matches FPS_DEFAULT: 1000 / 10 = 100 ms between forwarded redraws.
     */
    private int frameTime = 100;
    private boolean needResume = false;

    public ZybLottieAnimationView(Context context) {
        this(context,null);
    }

    public ZybLottieAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ZybLottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if(attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[] { 2130970754 });
            if (a != null) {
                // Without the attribute the rate stays 10 fps, so 100 ms.
                setFps(a.getInt(0, FPS_DEFAULT));
                a.recycle();
            }
        }
    }

    public void focusResume()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33122, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.resumeAnimation();
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 33117, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        long time = SystemClock.uptimeMillis();
        // The test is strictly greater, so at 100 ms a call exactly 100 ms after the last redraw
        // is dropped. Dropped calls are not replayed later.
        if (time - lastInvalidateTime > frameTime ) {
            super.invalidateDrawable(drawable);
            // The time is stored only when a redraw is forwarded, so each interval counts from the
            // last real redraw.
            lastInvalidateTime = time;
        }
    }


    @Override
    public void pauseAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33120, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(isAnimating())
        {
            super.pauseAnimation();
            // An idle view leaves the flag false, so a later resumeAnimation will not start it.
            needResume = true;
        }
    }

    @Override
    public void playAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33119, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.playAnimation();
        needResume = false;
    }

    @Override
    public void resumeAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33121, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(needResume)
        {
            super.resumeAnimation();
        }
        // Cleared in every case, so a second resume without a new pause does nothing.
        needResume = false;
    }


    public void setFps(@IntRange(from = 1, to = 60) final int fps) {
        if (PatchProxy.proxy(new Object[]{new Integer(fps)}, this, changeQuickRedirect, false, 33118, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if(fps <= 0) {
            throw new IllegalStateException("fps must be more than 0");
        }
        // Integer division: 24 fps gives 41 ms. Rates above 60 are capped, so 90 gives 16 ms.
        frameTime = 1000 /( fps > 60 ? 60: fps);
    }
}
