/*
 * Launches a burst from six particle emitters spread across a view's width, each with its own
 * drawable. startParticle reads the view's window position and width, waiting for the first
 * pre-draw pass when the width is still 0. It then calls createParticle with 10 particles and 3000
 * as the emit duration. createParticle gives every emitter the same rotation, acceleration and
 * scale settings and a different x offset, with the given view as parent.
 */
package com.dradenor.yike.mvp.plugin.common.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.baidu.media.ParticleEmitter;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SportFlowerParticle {
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * position holds the view's window coordinates from getLocationInWindow. Only position[0] is
     * used; every emitter is given y 0.
     */
    private static void createParticle(final Activity mActivity, final ViewGroup viewGroup, int num, int emitDuring, final int[] position, int viewWidth) {

        if (PatchProxy.proxy(new Object[]{mActivity, viewGroup, new Integer(num), new Integer(emitDuring), position, new Integer(viewWidth)}, null, changeQuickRedirect, true, 70791, new Class[]{Activity.class, ViewGroup.class, Integer.TYPE, Integer.TYPE, int[].class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null Activity returns before any emitter is built.
        if (mActivity == null) {
            return;
        }
        // The six x offsets are the centres of six equal columns: for viewWidth 1200 and
        // position[0] 50 they are 150, 350, 550, 750, 950 and 1150. Multiplying before dividing
        // keeps integer rounding small: 1000 * 3 / 12 is 250, not 249.
        new ParticleEmitter(mActivity, num, R.drawable.yk_live_question_icon1, emitDuring)
                .setParent(viewGroup)
                .addRotationRange(0.2f, 0.3f, 0, 180)
                .addRotation(30f)
                .addAcceleration(0.8f, 2f)
                .addScale(0.0003f, 90)
                .emitAt(position[0] + viewWidth / 12, 0, num, emitDuring);
        new ParticleEmitter(mActivity, num, R.drawable.yk_live_question_icon2, emitDuring)
                .setParent(viewGroup)
                .addRotationRange(0.2f, 0.3f, 0, 180)
                .addRotation(30f)
                .addAcceleration(0.8f, 2f)
                .addScale(0.0003f, 90)
                .emitAt(position[0] + viewWidth * 3 / 12, 0, num, emitDuring);
        new ParticleEmitter(mActivity, num, R.drawable.yk_live_question_icon3, emitDuring)
                .setParent(viewGroup)
                .addRotationRange(0.2f, 0.3f, 0, 180)
                .addRotation(30f)
                .addAcceleration(0.8f, 2f)
                .addScale(0.0003f, 90)
                .emitAt(position[0] + viewWidth * 5 / 12, 0, num, emitDuring);
        new ParticleEmitter(mActivity, num, R.drawable.yk_live_question_icon4, emitDuring)
                .setParent(viewGroup)
                .addRotationRange(0.2f, 0.3f, 0, 180)
                .addRotation(30f)
                .addAcceleration(0.8f, 2f)
                .addScale(0.0003f, 90)
                .emitAt(position[0] + viewWidth * 7 / 12, 0, num, emitDuring);
        new ParticleEmitter(mActivity, num, R.drawable.yk_live_question_icon5, emitDuring)
                .setParent(viewGroup)
                .addRotationRange(0.2f, 0.3f, 0, 180)
                .addRotation(30f)
                .addAcceleration(0.8f, 2f)
                .addScale(0.0003f, 90)
                .emitAt(position[0] + viewWidth * 9 / 12, 0, num, emitDuring);
        new ParticleEmitter(mActivity, num, R.drawable.yk_live_question_icon6, emitDuring)
                .setParent(viewGroup)
                .addRotationRange(0.2f, 0.3f, 0, 180)
                .addRotation(30f)
                .addAcceleration(0.8f, 2f)
                .addScale(0.0003f, 90)
                .emitAt(position[0] + viewWidth * 11 / 12, 0, num, emitDuring);
    }

    public void startParticle(final Activity mActivity, final View view) {
        if (PatchProxy.proxy(new Object[]{mActivity, view}, this, changeQuickRedirect, false, 70790, new Class[]{Activity.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Final so the deferred listener can refill this same array before passing it on.
            final int[] parentLocation = new int[2];
            // The location is taken now, and taken again in the deferred callback once laid out.
            view.getLocationInWindow(parentLocation);
            int viewWidth = view.getWidth();
            if (viewWidth == 0) {
                // 尚未完成布局时，等到绘制前再取宽度
                final ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
                // Runs before the next draw, when layout has set the width.
                viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean onPreDraw() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70793, new Class[0], Boolean.TYPE);
                        if (result.isSupported) {
                            return ((Boolean) result.result).booleanValue();
                        } else {
                            // Removed first so later draw passes do not start another burst.
                            view.getViewTreeObserver().removeOnPreDrawListener(this);
                            view.getLocationInWindow(parentLocation);
                            int w = view.getWidth();
                            // If the width is still 0, the screen width is used instead, so the
                            // six columns still spread across a usable span.
                            if (w == 0) {
                                w = ScreenDensityUtil.getScreenWidth();
                            }
                            // The view must be a ViewGroup because it becomes the emitters'
                            // parent.
                            createParticle(mActivity, (ViewGroup) view, 10, 3000, parentLocation, w);
                            // Returning true lets the current draw pass go ahead.
                            return true;
                        }
                    }
                });
            } else {
                // Already laid out, so the burst starts at once with the measured width and the
                // location just taken.
                createParticle(mActivity, (ViewGroup) view, 10, 3000, parentLocation, viewWidth);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
