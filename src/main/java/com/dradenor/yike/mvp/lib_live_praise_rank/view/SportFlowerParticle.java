/*
 * Launches one burst from six particle emitters, each with its own drawable, spaced evenly along
 * the top edge of a container view. startParticle reads the view's window position and width, and
 * if the width is still zero it waits for the first pre-draw pass. createParticle then builds the
 * emitters with shared motion settings and attaches them to the view. All six use the same count
 * and life, so the streams differ only in image and horizontal start.
 */
package com.dradenor.yike.mvp.lib_live_praise_rank.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.media.ParticleEmitter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.lib_live_praise_rank.R;

public class SportFlowerParticle {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 创建一次粒子效果
     *
     * @param count 每次发射粒子总量
     * @param life  整个发射过程生命周期
     */
    private static void createParticle(Activity activity, ViewGroup viewGroup, int count,
                                       int life, int[] location, int width) {
        if (PatchProxy.proxy(new Object[]{activity, viewGroup, new Integer(count), new Integer(life), location, new Integer(width)}, null, changeQuickRedirect, true, 66722, new Class[]{Activity.class, ViewGroup.class, Integer.TYPE, Integer.TYPE, int[].class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Without an Activity no emitter can be built, so nothing is emitted.
        if (activity == null) {
            return;
        }
        // Motion settings shared by all six emitters. They are passed straight to ParticleEmitter,
        // which defines their units and effect.
        float minRotation = 0.2f;
        float maxRotation = 0.3f;
        int minScale = 0;
        int maxScale = 180;
        int emitInitAngle = 30;
        float minAcceleration = 0.8f;
        float maxAcceleration = 2f;
        float acceleration = 0.0003f;
        int scaleStart = 90;

        // Each emitter starts at y = 0 and x = location[0] + width*k/12 for k = 1, 3, 5, 7, 9, 11,
        // the centres of six equal columns. For location[0] = 40 and width = 1200 this gives 140,
        // 340, 540, 740, 940 and 1140. Multiplication runs before integer division, so width 1000
        // gives 83, 250, 416, 583, 750 and 916.
        new ParticleEmitter(activity, count, R.drawable.mix_live_stars, life)
                .setParent(viewGroup)
                .addRotationRange(minRotation, maxRotation, minScale, maxScale)
                .addRotation(emitInitAngle)
                .addAcceleration(minAcceleration, maxAcceleration)
                .addScale(acceleration, scaleStart)
                .emitAt(
                        location[0] + width / 12,
                        0,
                        count,
                        life);

        new ParticleEmitter(activity, count, R.drawable.mix_live_bubble, life)
                .setParent(viewGroup)
                .addRotationRange(minRotation, maxRotation, minScale, maxScale)
                .addRotation(emitInitAngle)
                .addAcceleration(minAcceleration, maxAcceleration)
                .addScale(acceleration, scaleStart)
                .emitAt(
                        location[0] + width * 3 / 12,
                        0,
                        count,
                        life);
        new ParticleEmitter(activity, count, R.drawable.mix_live_flower, life)
                .setParent(viewGroup)
                .addRotationRange(minRotation, maxRotation, minScale, maxScale)
                .addRotation(emitInitAngle)
                .addAcceleration(minAcceleration, maxAcceleration)
                .addScale(acceleration, scaleStart)
                .emitAt(
                        location[0] + width * 5 / 12,
                        0,
                        count,
                        life);
        new ParticleEmitter(activity, count, R.drawable.mix_live_cup, life)
                .setParent(viewGroup)
                .addRotationRange(minRotation, maxRotation, minScale, maxScale)
                .addRotation(emitInitAngle)
                .addAcceleration(minAcceleration, maxAcceleration)
                .addScale(acceleration, scaleStart)
                .emitAt(
                        location[0] + width * 7 / 12,
                        0,
                        count,
                        life);
        new ParticleEmitter(activity, count, R.drawable.mix_live_book, life)
                .setParent(viewGroup)
                .addRotationRange(minRotation, maxRotation, minScale, maxScale)
                .addRotation(emitInitAngle)
                .addAcceleration(minAcceleration, maxAcceleration)
                .addScale(acceleration, scaleStart)
                .emitAt(
                        location[0] + width * 9 / 12,
                        0,
                        count,
                        life);

        new ParticleEmitter(activity, count, R.drawable.mix_live_kite, life)
                .setParent(viewGroup)
                .addRotationRange(minRotation, maxRotation, minScale, maxScale)
                .addRotation(emitInitAngle)
                .addAcceleration(minAcceleration, maxAcceleration)
                .addScale(acceleration, scaleStart)
                .emitAt(
                        location[0] + width * 11 / 12,
                        0,
                        count,
                        life);
    }

    /**
     * The view must be a ViewGroup because it becomes the parent of every emitter. Both arguments
     * are also captured by the deferred listener below.
     */
    public void startParticle(Activity mActivity, View view) {
        if (PatchProxy.proxy(new Object[]{mActivity, view}, this, changeQuickRedirect, false, 66721, new Class[]{Activity.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            int[] mLocation = new int[2];
            // mLocation is shared with the listener, which overwrites it with fresh coordinates
            // before use.
            view.getLocationInWindow(mLocation);
            int mViewWidth = view.getWidth();
            // count goes both to the ParticleEmitter constructor and to emitAt, and time is passed
            // as life to both.
            int count = 10;
            int time = 3000;
            // A zero width, as seen before layout, defers measuring and emitting to the next
            // pre-draw pass.
            if (mViewWidth == 0) {
                final ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
                viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean onPreDraw() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66724, new Class[0], Boolean.TYPE);
                        if (result.isSupported) {
                            return ((Boolean) result.result).booleanValue();
                        }
                        // Removing the listener first makes it fire only once; otherwise every
                        // later frame would start another burst.
                        view.getViewTreeObserver().removeOnPreDrawListener(this);
                        view.getLocationInWindow(mLocation);
                        int mWidth = view.getWidth();
                        // If the width is still zero, the screen width is used so the six columns
                        // span the screen.
                        if (mWidth == 0) {
                            mWidth = ScreenDensityUtil.getScreenWidth();
                        }
                        createParticle(mActivity, (ViewGroup) view, count, time, mLocation, mWidth);
                        // Returning true lets the current draw go ahead.
                        return true;
                    }
                });
                // On the deferred path the listener does the emitting, so the method stops here.
                return;
            }
            createParticle(mActivity, (ViewGroup) view, count, time, mLocation, mViewWidth);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
