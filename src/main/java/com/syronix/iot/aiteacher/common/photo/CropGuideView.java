/*
 * Draws a one-shot guide over a photo crop area. startAnim stores the crop rectangle and runs a
 * repeating shrink-and-grow animation, and each animation frame triggers a redraw. onDraw then
 * paints a dashed outline, four corner dots and a hand image at the moving corner. The view hides
 * itself when the animation ends or on the first touch.
 */
package com.syronix.iot.aiteacher.common.photo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.homework.common.ui.util.ScreenUtil;
import com.syronix.iot.aiteacher.R;

public class CropGuideView extends View {

    /**
     * Crop area in view coordinates. onDraw reads it only after startAnim has set both it and the
     * animator.
     */
    private RectF mRect;
    private int mDashWidth;
    private Paint mDashPaint;
    /**
     * Radius of each corner dot, and also the dash length of the outline.
     */
    private int mPointWidth;
    private Paint mPointPaint;
    private ValueAnimator mValueAnimator;
    private boolean mAnimPlaying;
    /**
     * Stays null when decoding runs out of memory, and onDraw then skips the hand.
     */
    private Bitmap mHandImage;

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
        mDashWidth = ScreenUtil.dp2px(2f);
        mPointWidth = ScreenUtil.dp2px(8f);
        mDashPaint = new Paint();
        mPointPaint = new Paint();
        mDashPaint.setColor(Color.WHITE);
        mPointPaint.setColor(Color.WHITE);
        mPointPaint.setAntiAlias(true);
        mDashPaint.setStrokeWidth(mDashWidth);
        mPointPaint.setAntiAlias(true);

        mDashPaint.setStyle(Paint.Style.STROKE);
        // Dashes are mPointWidth long with a gap half that length (integer division), so 24px dots
        // give 24px dashes and 12px gaps.
        mDashPaint.setPathEffect(new DashPathEffect(new float[]{mPointWidth, mPointWidth / 2}, 1));
        try {
            mHandImage = BitmapFactory.decodeResource(getResources(), R.drawable.img_hand_blue_middle);
        } catch (OutOfMemoryError e) {
            // The hand image is optional; it is simply not drawn when memory is short
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before startAnim runs or once the animator has stopped.
        if (mAnimPlaying && mValueAnimator != null && mValueAnimator.isRunning()) {
            float scale = (Float) mValueAnimator.getAnimatedValue();
            float left = mRect.left;
            float top = (int) mRect.top;
            // Corners of the scaled rectangle, with its top-left kept fixed. For a rect at (10,20)
            // sized 100x200 at scale 0.75, right = 10+75 = 85 and bottom = 20+150 = 170.
            float right = (int) (left + (mRect.width()) * scale);
            float bottom = (int) (mRect.top + (mRect.height()) * scale);
            canvas.save();
            canvas.translate((int) left, (int) top);
            // Scaling about the translated top-left shrinks the outline toward that corner, and
            // the stroke width and dashes shrink with it.
            canvas.scale(scale, scale);
            canvas.drawRect(0, 0, mRect.width(), mRect.height(), mDashPaint);
            canvas.restore();
            // Dots are drawn without the scale so they keep their full radius at every corner.
            canvas.save();
            canvas.translate((int) left, (int) top);
            canvas.drawCircle(0, 0, mPointWidth, mPointPaint);
            canvas.restore();

            canvas.save();
            canvas.translate((int) left, (int) bottom);
            canvas.drawCircle(0, 0, mPointWidth, mPointPaint);
            canvas.restore();

            canvas.save();
            canvas.translate((int) right, (int) top);
            canvas.drawCircle(0, 0, mPointWidth, mPointPaint);
            canvas.restore();

            canvas.save();
            canvas.translate((int) right, (int) bottom);
            canvas.drawCircle(0, 0, mPointWidth, mPointPaint);
            canvas.restore();
            if (mHandImage != null) {
                // Puts the hand's top-left just inside the moving bottom-right dot, two thirds of
                // a radius up and left, computed with integer math.
                canvas.drawBitmap(mHandImage, right - mPointWidth * 2 / 3, bottom - mPointWidth * 2 / 3, mPointPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Any touch-down dismisses the guide at once, even mid-animation.
            setVisibility(GONE);
        }
        return super.onTouchEvent(event);
    }

    public void startAnim(RectF rect) {
        mRect = rect;
        mAnimPlaying = true;
        // Runs from full size to 75% and back. One run plus three reversed repeats gives four 1.5
        // s legs, about 6 s in total.
        mValueAnimator = ValueAnimator.ofFloat(1, 0.75f);
        mValueAnimator.setDuration(1500L);
        mValueAnimator.setRepeatMode(ValueAnimator.REVERSE);
        mValueAnimator.setRepeatCount(3);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Requests a redraw on every frame, and postInvalidate may be called from any
                // thread.
                postInvalidate();
            }
        });
        mValueAnimator.start();
        // Hides the guide once all repeats have finished.
        mValueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setVisibility(GONE);
            }
        });
    }
}
