/*
 * Draws a short animated hint over a crop rectangle: a dashed white frame that shrinks to three
 * quarters of its size and back, white dots at its four corners, and a hand icon at the moving
 * bottom-right corner. startAnim stores the rectangle and starts a ValueAnimator whose updates
 * call postInvalidate, so onDraw repaints with the current scale on each frame. onDraw paints only
 * while that animator is running. The view hides itself when the animation ends or on the first
 * touch down.
 */
package com.baidu.homework.common.photo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.homework.common.ui.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CropGuideView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Paint mDashPaint;
    private Paint mPointPaint;
    private int mDashWidth;
    /**
     * Also used as the dash length, so dot size and dash pattern change together.
     */
    private int mPointWidth;//这里是半径
    /**
     * Set by startAnim; onDraw reads it only after startAnim has run, because it checks the
     * animator first.
     */
    private RectF mRect;
    private ValueAnimator mValueAnimator;
    /**
     * Stays null if decoding runs out of memory; onDraw then skips the icon.
     */
    private Bitmap mHandImage;
    private boolean mAnimPlaying;

    public CropGuideView(Context context) {
        super(context);
        init(context);
    }

    public CropGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CropGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 8049, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        mDashWidth = ScreenUtil.dp2px(2);
        mPointWidth = ScreenUtil.dp2px(8);
        mDashPaint = new Paint();
        mPointPaint = new Paint();
        mDashPaint.setColor(0xFFFFFFFF);
        mPointPaint.setColor(0xFFFFFFFF);
        mPointPaint.setAntiAlias(true);
        mDashPaint.setStrokeWidth(mDashWidth);
        mPointPaint.setAntiAlias(true);
        mDashPaint.setStyle(Paint.Style.STROKE);
        // Dash pattern is one radius on and half a radius off, with integer division for the gap:
        // a 24 px radius gives 24 px dashes and 12 px gaps, phase 1.
        mDashPaint.setPathEffect(new DashPathEffect(new float[]{mPointWidth, mPointWidth / 2}, 1));

        // An OutOfMemoryError here is swallowed so the guide still shows frame and dots without
        // the icon.
        try {
            mHandImage = BitmapFactory.decodeResource(getResources(), R.drawable.drag_ico);
        } catch (OutOfMemoryError e) {
        }
    }

    public void startAnim(RectF rect) {
        if (PatchProxy.proxy(new Object[]{rect}, this, changeQuickRedirect, false, 8050, new Class[]{RectF.class}, Void.TYPE).isSupported) {
            return;
        }
        mRect = rect;
        mAnimPlaying = true;
        // The animated value is a scale factor applied to the rectangle, from full size down to
        // 0.75.
        mValueAnimator = ValueAnimator.ofFloat(1f, 0.75f);
        mValueAnimator.setDuration(1500);
        mValueAnimator.setRepeatMode(ValueAnimator.REVERSE);
        // With REVERSE and three repeats the value runs four 1500 ms passes, 1→0.75→1→0.75→1,
        // about 6 s in total.
        mValueAnimator.setRepeatCount(3);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 8053, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Schedules onDraw for each animation frame.
                postInvalidate();
            }
        });
        mValueAnimator.start();
        // Added after start(), but the end callback still fires because the animation ends well
        // after this line.
        mValueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 8054, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAnimationEnd(animation);
                // Hides the whole view once all repeats finish.
                setVisibility(GONE);
            }
        });
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 8052, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // The isRunning check means nothing is drawn before startAnim or after the animation ends.
        if (mAnimPlaying && mValueAnimator != null && mValueAnimator.isRunning()) {
            float value = (float) mValueAnimator.getAnimatedValue();
            int left = (int) mRect.left;
            int top = (int) mRect.top;

            // Corner of the scaled frame: left 100, width 400 and value 0.75 give right = 100 +
            // 300 = 400.
            int right = (int) (mRect.left + mRect.width() * value);
            int bottom = (int) (mRect.top + mRect.height() * value);

            //绘制中间扩散矩形框
            canvas.save();
            canvas.translate(left, top);
            // Scaling after translating keeps the top-left corner fixed at (left, top), so the
            // frame shrinks toward it and meets the corner dots; stroke width and dashes scale as
            // well.
            canvas.scale(value, value);
            canvas.drawRect(0, 0, mRect.width(), mRect.height(), mDashPaint);
            canvas.restore();
            //绘制四个角落
            canvas.save();
            canvas.translate(left, top);
            canvas.drawCircle(0, 0, mPointWidth, mPointPaint);
            canvas.restore();

            canvas.save();
            canvas.translate(left, bottom);
            canvas.drawCircle(0, 0, mPointWidth, mPointPaint);
            canvas.restore();

            canvas.save();
            canvas.translate(right, top);
            canvas.drawCircle(0, 0, mPointWidth, mPointPaint);
            canvas.restore();

            canvas.save();
            canvas.translate(right, bottom);
            canvas.drawCircle(0, 0, mPointWidth, mPointPaint);
            canvas.restore();

            if (mHandImage != null) {
                // The icon's top-left sits two thirds of a radius up and left of the moving
                // corner, e.g. 16 px for a 24 px radius.
                canvas.drawBitmap(mHandImage, right - mPointWidth * 2 / 3, bottom - mPointWidth * 2 / 3, mPointPaint);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 8051, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A tap dismisses the guide early; the event still goes on to View's own handling.
            setVisibility(GONE);
        }
        return super.onTouchEvent(event);
    }
}
