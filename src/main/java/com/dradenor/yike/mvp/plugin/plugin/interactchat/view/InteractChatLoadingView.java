/*
 * Draws a circular countdown: a filled disc, a wedge erased clockwise from the top, and the
 * remaining seconds as centered text. One ValueAnimator runs from 0 to 360 over animator_duration.
 * Each update stores the angle, recomputes the text and invalidates. Owners attach Animator
 * listeners through addListener to react to start and end. release tears the animator down and
 * must be the last call, because the other animator methods use the field without a null check.
 */
package com.dradenor.yike.mvp.plugin.plugin.interactchat.view;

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

public class InteractChatLoadingView extends View implements Animatable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final float ROUND_RADIUS = ScreenDensityUtil.dpToPx(8.0f);
    private static final float START_ANGLE = 270.0f;
    private Paint countDownPaint;
    private int circleRadius;
    /**
     * Empty until the first animator update, so no text shows before the countdown starts.
     */
    private String countDownText;
    /**
     * Vertical offset from the view's center to the text baseline that centers the text; set once
     * in init from font metrics.
     */
    private float distance;
    private Paint mBgPaint;
    private RectF mCircleLayer;
    private RectF mLayer;
    private Paint mPaint;
    private PorterDuffXfermode mPorterDuffXfermode;
    private ValueAnimator mValueAnimator;
    private long animator_duration;
    /**
     * Degrees erased so far, from 0 to 360; written only by the update listener.
     */
    private float mSweepAngle;

    public InteractChatLoadingView(Context context) {
        super(context);
        // Set before init, which reads it to give the animator its duration.
        this.animator_duration = 15000L;
        this.mSweepAngle = 0.0f;
        this.countDownText = "";
        init(context);
    }

    private void init(Context context) {
        // When PatchProxy reports the call as supported, init is skipped entirely and no paints or
        // animator are created.
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 74071, new Class[]{Context.class}, Void.TYPE).isSupported) {
            this.mLayer = new RectF();
            this.mCircleLayer = new RectF();
            this.mBgPaint = new Paint();
            this.mBgPaint.setAntiAlias(true);
            this.mBgPaint.setStyle(Paint.Style.FILL);
            this.mBgPaint.setColor(context.getResources().getColor(2131100762));
            this.mPaint = new Paint();
            this.mPaint.setAntiAlias(true);
            this.mPaint.setColor(context.getResources().getColor(2131100753));
            this.mPaint.setStrokeWidth(ScreenDensityUtil.dpToPx(1.0f));
            // DST_OUT makes mPaint erase what it covers instead of painting its color, so the
            // wedge becomes a transparent hole in the disc.
            PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
            this.mPorterDuffXfermode = porterDuffXfermode;
            this.mPaint.setXfermode(porterDuffXfermode);
            // Flag 1 is Paint.ANTI_ALIAS_FLAG; the text is white (-1), 12sp and centered
            // horizontally on x.
            this.countDownPaint = new Paint(1);
            this.countDownPaint.setStyle(Paint.Style.FILL);
            this.countDownPaint.setStrokeWidth(3.0f);
            this.countDownPaint.setTextSize(ScreenDensityUtil.spToPx(12.0f));
            this.countDownPaint.setColor(-1);
            this.countDownPaint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fontMetrics = this.countDownPaint.getFontMetrics();
            // For example, top -14 and bottom 4 give 18 / 2 - 4 = 5, so the baseline sits 5 px
            // below the center.
            this.distance = ((fontMetrics.bottom - fontMetrics.top) / 2.0f) - fontMetrics.bottom;
            this.circleRadius = ScreenDensityUtil.dpToPx(10.0f);
            ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 360.0f);
            this.mValueAnimator = ofFloat;
            ofFloat.setDuration(this.animator_duration);
            this.mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.animation.ValueAnimator.AnimatorUpdateListener
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    if (PatchProxy.proxy(new Object[]{valueAnimator}, this, changeQuickRedirect, false, 74081, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    InteractChatLoadingView.this.mSweepAngle = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                    // Whole seconds of the duration. With 15000 ms this is 15; at angle 100,
                    // (int)(100 * 15 / 360) = 4 have passed, so the text reads 11s. Durations
                    // under 1000 ms give 0s throughout.
                    int i = (int) (InteractChatLoadingView.this.animator_duration / 1000);
                    // remaining seconds of the countdown
                    InteractChatLoadingView.this.countDownText = (i - ((int) (InteractChatLoadingView.this.mSweepAngle * i / 360.0f))) + "s";
                    InteractChatLoadingView.this.invalidate();
                }
            });
        }
    }

    public void addListener(Animator.AnimatorListener animatorListener) {
        if (PatchProxy.proxy(new Object[]{animatorListener}, this, changeQuickRedirect, false, 74075, new Class[]{Animator.AnimatorListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Listeners receive the countdown's start, cancel and end; InteractButtonView registers
        // itself here.
        this.mValueAnimator.addListener(animatorListener);
    }

    @Override // android.graphics.drawable.Animatable
    public boolean isRunning() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74079, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : this.mValueAnimator.isRunning();
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 74073, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        RectF rectF = this.mLayer;
        // Draws into an offscreen layer (31 is Canvas.ALL_SAVE_FLAG) so the DST_OUT wedge erases
        // only the disc in this layer, not the views beneath.
        int saveLayer = canvas.saveLayer(rectF.left, rectF.top, rectF.right, rectF.bottom, null, 31);
        // The diameter equals the view width; on a view wider than tall, the layer bounds clip the
        // disc at top and bottom.
        canvas.drawCircle(this.mLayer.centerX(), this.mLayer.centerY(), this.mLayer.width() / 2.0f, this.mBgPaint);
        this.mPaint.setStyle(Paint.Style.FILL);
        // useCenter true draws a pie wedge from 270 degrees (the top) clockwise through
        // mSweepAngle.
        canvas.drawArc(this.mLayer, 270.0f, this.mSweepAngle, true, this.mPaint);
        canvas.drawText(this.countDownText, this.mLayer.centerX(), this.mLayer.centerY() + this.distance, this.countDownPaint);
        canvas.restoreToCount(saveLayer);
    }

    @Override // android.view.View
    public void onSizeChanged(int i, int i2, int i3, int i4) {
        Object[] objArr = {new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class cls = Integer.TYPE;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 74072, new Class[]{cls, cls, cls, cls}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(i, i2, i3, i4);
        // Capped at half the smaller side. Because it reads its own previous value, it never grows
        // back on a later, larger size.
        this.circleRadius = Math.min(this.circleRadius, Math.min(i / 2, i2 / 2));
        this.mLayer.set(0.0f, 0.0f, i, i2);
        RectF rectF = this.mCircleLayer;
        float f = i / 2.0f;
        int i5 = this.circleRadius;
        float f2 = i2 / 2.0f;
        float dpToPx = (f2 - i5) - ScreenDensityUtil.dpToPx(2.5f);
        int i6 = this.circleRadius;
        // A square of side 2 * circleRadius, centered horizontally and raised 2.5dp. At density 2,
        // a 40x40 px view gives radius 20 and the rect (0, -5, 40, 35).
        rectF.set(f - i5, dpToPx, f + i6, (f2 + i6) - ScreenDensityUtil.dpToPx(2.5f));
    }

    public void release() {
        // cancel notifies the end listeners first; then every listener is removed and the animator
        // is dropped.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74080, new Class[0], Void.TYPE).isSupported && this.mValueAnimator != null) {
            this.mValueAnimator.cancel();
            this.mValueAnimator.removeAllUpdateListeners();
            this.mValueAnimator.removeAllListeners();
            this.mValueAnimator = null;
        }
    }

    public void removeListener(Animator.AnimatorListener animatorListener) {
        if (PatchProxy.proxy(new Object[]{animatorListener}, this, changeQuickRedirect, false, 74076, new Class[]{Animator.AnimatorListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mValueAnimator.removeListener(animatorListener);
    }

    public void setAnimatorDuration(long j) {
        if (PatchProxy.proxy(new Object[]{new Long(j)}, this, changeQuickRedirect, false, 74074, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.animator_duration = j;
        // Also read by the update listener, so a change mid-run alters both the run time and the
        // seconds shown.
        this.mValueAnimator.setDuration(j);
    }

    @Override // android.graphics.drawable.Animatable
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74077, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each run sweeps from 0 degrees; InteractButtonView checks isRunning before calling this.
        this.mValueAnimator.start();
    }

    @Override // android.graphics.drawable.Animatable
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74078, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stops at the current angle and still notifies end listeners, so the button re-enables
        // its click view.
        this.mValueAnimator.cancel();
    }

    /**
     * The inflation constructors set the same defaults before init as the code-built one.
     */
    public InteractChatLoadingView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.animator_duration = 15000L;
        this.mSweepAngle = 0.0f;
        this.countDownText = "";
        init(context);
    }

    public InteractChatLoadingView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.animator_duration = 15000L;
        this.mSweepAngle = 0.0f;
        this.countDownText = "";
        init(context);
    }
}
