/*
 * Draws a circular countdown: a filled disc is erased clockwise from the top as a ValueAnimator
 * runs from 0 to 360 degrees, and the remaining whole seconds are drawn in its centre. init builds
 * the paints, the text baseline offset and the animator. The animator's update listener stores the
 * sweep angle and countdown text and then invalidates the view. onDraw paints from those fields
 * and from mLayer, which onSizeChanged sets to the view's bounds. Callers set the duration, attach
 * listeners, then start or stop it through the Animatable methods; release cancels the animator
 * and drops it.
 */
package com.dradenor.yike.mvp.plugin.plugin.voicedanmu.View;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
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

public class DanmuCountLoadingView extends View implements Animatable {
    private Paint mPaint;
    private Paint mBgPaint;
    private RectF mLayer;
    private RectF mCircleLayer;
    private PorterDuffXfermode mPorterDuffXfermode;
    private Paint countDownPaint;
    private String countDownText = "";
    private float distance;
    private static final float ROUND_RADIUS = ScreenDensityUtil.dpToPx(8f);

    /**
     * Canvas angles start at three o'clock and grow clockwise, so 270 degrees starts the erased
     * wedge at twelve o'clock.
     */
    private static final float START_ANGLE = 270f;
    /**
     * Milliseconds. It is kept here as well as on the animator because the update listener derives
     * the whole seconds shown from it.
     */
    private long animator_duration = 15000;
    /**
     * Degrees erased so far, from 0 to 360. onDraw reads it, so before the first update the whole
     * disc is drawn.
     */
    private float mSweepAngle = 0;
    private ValueAnimator mValueAnimator;
    private int circleRadius;
    public static ChangeQuickRedirect changeQuickRedirect;

    public DanmuCountLoadingView(Context context) {
        super(context);
        init(context);
    }

    public DanmuCountLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DanmuCountLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        // When PatchProxy reports the call as supported, init's body is skipped and the paints,
        // rects and animator stay null; the same guard opens the other methods here.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 74691, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;

        }
        mLayer = new RectF();
        mCircleLayer = new RectF();

        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        mBgPaint.setStyle(Paint.Style.FILL);
        mBgPaint.setColor(context.getResources().getColor(2131100762));

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(context.getResources().getColor(2131100753));
        mPaint.setStrokeWidth(ScreenDensityUtil.dpToPx(1f));
        // DST_OUT makes whatever mPaint draws remove pixels already in the layer instead of adding
        // colour, which is how the arc eats into the background disc.
        mPorterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        mPaint.setXfermode(mPorterDuffXfermode);

        countDownPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        countDownPaint.setStyle(Paint.Style.FILL);
        countDownPaint.setStrokeWidth(3);
        countDownPaint.setTextSize(ScreenDensityUtil.spToPx(20f));
        countDownPaint.setColor(0xFFFFFFFF);
        countDownPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = countDownPaint.getFontMetrics();
        // Equals -(top + bottom) / 2, the shift from the vertical centre to the text baseline;
        // adding it to centerY in onDraw centres the text box vertically around the view's middle.
        distance = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        circleRadius = ScreenDensityUtil.dpToPx(10f);
        // Animates the sweep from 0 to 360 degrees over animator_duration; the value drives both
        // the erased wedge and the countdown text.
        mValueAnimator = ValueAnimator.ofFloat(0, 360);
        mValueAnimator.setDuration(animator_duration);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 74701, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                mSweepAngle = (Float) animation.getAnimatedValue();
                // Integer division drops fractions, so a 15000 ms duration gives 15 and a 1500 ms
                // duration gives 1.
                int totalTime = (int) (animator_duration / 1000);
                // Example with 15 seconds: at 90 degrees, 15 * 90 / 360 = 3.75 truncates to 3, so
                // the text reads "12s"; at 0 it reads "15s" and at 360 it reads "0s".
                int leftTime = (int) (totalTime * mSweepAngle / 360f);
                int showTime = totalTime - leftTime;
                countDownText = showTime + "s";
                invalidate();
            }
        });

    }

    /**
     * Updates both the field used for the text and the animator itself; setting only one would let
     * the shown seconds drift from the real timing.
     */
    public void setAnimatorDuration(long duration) {
        if (PatchProxy.proxy(new Object[]{new Long(duration)}, this, changeQuickRedirect, false, 74694, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;

        }
        this.animator_duration = duration;
        mValueAnimator.setDuration(duration);
    }

    /**
     * Listeners go straight onto the animator, so they receive its start, end and cancel events;
     * DanmuButtonImageView is such a listener.
     */
    public void addListener(Animator.AnimatorListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 74695, new Class[]{Animator.AnimatorListener.class}, Void.TYPE).isSupported) {
            return;

        }
        mValueAnimator.addListener(listener);
    }

    public void removeListener(Animator.AnimatorListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 74696, new Class[]{Animator.AnimatorListener.class}, Void.TYPE).isSupported) {
            return;

        }
        mValueAnimator.removeListener(listener);
    }


    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 74693, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;

        }
        // An offscreen layer limits DST_OUT to the disc drawn inside it; without it the arc would
        // also erase whatever lies beneath this view. restoreToCount then composites the result.
        final int saved = canvas.saveLayer(mLayer.left, mLayer.top, mLayer.right, mLayer.bottom, null, Canvas.ALL_SAVE_FLAG);
        canvas.drawCircle(mLayer.centerX(), mLayer.centerY(), mLayer.width() / 2, mBgPaint);
        // The style is set on every draw, so the wedge from the centre is filled rather than
        // stroked.
        mPaint.setStyle(Paint.Style.FILL);
        // useCenter true draws a pie slice from the centre, so the erased area grows as a wedge of
        // mSweepAngle degrees.
        canvas.drawArc(mLayer, START_ANGLE, mSweepAngle, true, mPaint);
        // The text is drawn after the erase with its own paint, which has no transfer mode, so it
        // stays white whatever part of the disc is gone.
        canvas.drawText(countDownText, mLayer.centerX(), mLayer.centerY() + distance, countDownPaint);
        canvas.restoreToCount(saved);

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 74692, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;

        }
        super.onSizeChanged(w, h, oldw, oldh);
        // Clamps the radius so the circle fits inside half the smaller side; the min with its old
        // value means it can shrink across size changes but never grow back.
        circleRadius = Math.min(circleRadius, Math.min(w / 2, h / 2));
        mLayer.set(0, 0, w, h);
        // Centres the circle rect on the view, shifted 2.5 dp upward.
        mCircleLayer.set(w / 2f - circleRadius,
                h / 2f - circleRadius - ScreenDensityUtil.dpToPx(2.5f),
                w / 2f + circleRadius,
                h / 2f + circleRadius - ScreenDensityUtil.dpToPx(2.5f));
    }


    /**
     * Cancels the animator and removes every update and state listener so it stops calling back
     * into this view. The field is then cleared, so start, stop, isRunning and the listener
     * methods must not be called after release.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74700, new Class[0], Void.TYPE).isSupported) {
            return;

        }
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
            mValueAnimator.removeAllUpdateListeners();
            mValueAnimator.removeAllListeners();
            mValueAnimator = null;
        }
    }

    @Override
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74697, new Class[0], Void.TYPE).isSupported) {
            return;

        }
        mValueAnimator.start();
    }

    @Override
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74698, new Class[0], Void.TYPE).isSupported) {
            return;

        }
        mValueAnimator.cancel();
    }

    @Override
    public boolean isRunning() {
        // The patch result is returned instead when it is supported; otherwise the answer comes
        // from the animator.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74699, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return mValueAnimator.isRunning();
    }
}
