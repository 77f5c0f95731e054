/*
 * Draws a rounded rectangle in a background color and cuts a clockwise pie wedge and a thin ring
 * out of it, so those shapes show as transparent holes. A ValueAnimator sweeps from 0 to 360
 * degrees, by default over 15 seconds. On each update it stores the angle and invalidates, so
 * onDraw redraws the wedge with the new extent. onSizeChanged must set the two rectangles before
 * anything visible is drawn. start, stop and isRunning follow Animatable, and release cancels the
 * animator and drops it.
 */
package com.dradenor.yike.mvp.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.util.L;

public class MvpMessageLoadingView extends View implements Animatable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Android measures arc angles clockwise from 3 o'clock, so 270 degrees is 12 o'clock and a
     * positive sweep grows clockwise from the top.
     */
    private static final float START_ANGLE = 270f;
    private static final float ROUND_RADIUS = ScreenDensityUtil.dpToPx(8.0f);
    /**
     * Length of one 0-to-360 pass in milliseconds (15 000); setAnimatorDuration replaces it.
     */
    private static final long ANIMATOR_DURATION = 15 * 1000;

    /**
     * Starts at 10dp and onSizeChanged clamps it to half the smaller side; because the clamp takes
     * the minimum with its own previous value, it only ever shrinks.
     */
    private int circleRadius;
    /**
     * Current arc extent in degrees, written by the update listener and read in onDraw.
     */
    private float mSweepAngle = 0;
    private RectF mLayer;
    private RectF mCircleLayer;
    private ValueAnimator mValueAnimator;
    private Paint mBgPaint;
    private Paint mPaint;
    private PorterDuffXfermode mPorterDuffXfermode;

    public MvpMessageLoadingView(Context context) {
        super(context);
        init(context);
    }

    public MvpMessageLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MvpMessageLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 78916, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        mLayer = new RectF();
        mCircleLayer = new RectF();
        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        mBgPaint.setStyle(Paint.Style.FILL);
        mBgPaint.setColor(context.getResources().getColor(R.color.color_b2A5BE4));
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(ScreenDensityUtil.dpToPx(1.0f));
        // DST_OUT keeps the destination only where the source is transparent, so whatever mPaint
        // draws erases the background instead of painting white; the white color only supplies
        // full alpha.
        mPorterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        mPaint.setXfermode(mPorterDuffXfermode);
        circleRadius = ScreenDensityUtil.dpToPx(10.0f);
        mValueAnimator = ValueAnimator.ofFloat(0, 360);
        mValueAnimator.setDuration(ANIMATOR_DURATION);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 78926, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Storing the value and invalidating makes every animation frame redraw with the
                // new sweep.
                mSweepAngle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 78918, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // The offscreen layer keeps the DST_OUT erasing to the background drawn on it; without it
        // the holes would also cut through whatever lies under the view.
        int layerId = canvas.saveLayer(mLayer.left, mLayer.top, mLayer.right, mLayer.bottom, null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG |
                Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        canvas.drawRoundRect(mLayer, ROUND_RADIUS, ROUND_RADIUS, mBgPaint);
        // Both shapes share one paint, so the style is set before each: FILL with useCenter true
        // gives a pie wedge, and STROKE gives a 1dp ring around the whole circle.
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawArc(mCircleLayer, START_ANGLE, mSweepAngle, true, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        // Since the circle rect is 2*circleRadius on each side, this center is the rect's center
        // and the ring outlines the wedge's full circle.
        canvas.drawCircle(mCircleLayer.left + circleRadius, mCircleLayer.top + circleRadius, circleRadius, mPaint);
        // Compositing the layer back puts the punched-out background on screen.
        canvas.restoreToCount(layerId);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{w, h, oldw, oldh}, this, changeQuickRedirect, false, 78917, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        // Example at density 2: the radius starts at 20px, and a 30x100 view gives min(20, min(15,
        // 50)) = 15.
        circleRadius = Math.min(circleRadius, Math.min(w / 2, h / 2));

        L.e("onSizeChanged", "w:h:" + w + "..." + h + "circle_radius:" + circleRadius);
        mLayer.set(0, 0, w, h);
        // The circle is centered horizontally and raised 2.5dp above the vertical middle. Example:
        // w=200, h=100, radius 20px, 2.5dp=5px gives the rect (80, 25, 120, 65).
        mCircleLayer.set(w / 2f - circleRadius, h / 2f - circleRadius - ScreenDensityUtil.dpToPx(2.5f),
                w / 2f + circleRadius, h / 2f + circleRadius - ScreenDensityUtil.dpToPx(2.5f));
    }

    /**
     * Listeners are attached to the internal animator, so callers hear the sweep's start, end and
     * cancel.
     */
    public void addListener(Animator.AnimatorListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 78920, new Class[]{Animator.AnimatorListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mValueAnimator.addListener(listener);
    }

    public void removeListener(Animator.AnimatorListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 78921, new Class[]{Animator.AnimatorListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mValueAnimator.removeListener(listener);
    }

    /**
     * 设置View动画执行一次的时间，如果不设置，则默认为15秒
     */
    public void setAnimatorDuration(long duration) {
        if (PatchProxy.proxy(new Object[]{new Long(duration)}, this, changeQuickRedirect, false, 78919, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mValueAnimator.setDuration(duration);
    }

    @Override
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78922, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // ValueAnimator.start begins from its start value, so each call restarts the sweep at 0
        // degrees.
        mValueAnimator.start();
    }

    @Override
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78923, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancel stops further updates, so mSweepAngle keeps its last value and the partial wedge
        // stays drawn.
        mValueAnimator.cancel();
    }

    @Override
    public boolean isRunning() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78924, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return mValueAnimator.isRunning();
    }


    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78925, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The null check makes a second call do nothing once the animator has been dropped.
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
            mValueAnimator.removeAllUpdateListeners();
            mValueAnimator.removeAllListeners();
            mValueAnimator = null;
        }
    }
}
