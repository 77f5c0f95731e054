/*
 * Draws a circular progress ring: a full background circle plus an arc that starts at the top and
 * sweeps clockwise in proportion to progress over max. The touch handling is installed only when
 * setEnabled(true) is called. While the view is pressed, both colors switch to their pressed
 * variants, and on release a tap that moved less than 5 pixels on each axis calls performClick on
 * the parent. setProgress clamps its input into 0..max and redraws through postInvalidate, so it
 * can be called from any thread.
 */
package com.dradenor.yike.mvp.plugin.oralvideorecord.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class OralRoundProgressBar extends View implements View.OnTouchListener {

    private int max = 100;
    private int progress = 50;
    /**
     * Arc start angle in degrees; Canvas measures angles from the 3 o'clock position, so -90
     * starts the arc at the top.
     */
    private int startPos = -90;
    private int mBackColor;
    private int mBackColorDefault;
    private int mBackColorPressed;
    private int mFontColor;
    private int mFontColorDefault;
    private int mFontColorPressed;
    private float mBorderWidth;
    /**
     * Half the stroke width, subtracted from the radius so that the stroke, which is centred on
     * the circle path, stays inside the view.
     */
    private float mHalfBorder;
    private Paint mPaint;
    private float x1;
    private float x2;
    private float y1;
    private float y2;

    public OralRoundProgressBar(Context context) {
        this(context, null);
    }

    public OralRoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mPaint = new Paint();
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.OralRoundProgressBar);
        this.mBackColorDefault = mTypedArray.getColor(R.styleable.OralRoundProgressBar_backColorDefault, -1);
        this.mBackColorPressed = mTypedArray.getColor(R.styleable.OralRoundProgressBar_backColorPressed, -1);
        this.mFontColorDefault = mTypedArray.getColor(R.styleable.OralRoundProgressBar_fontColorDefault, -256);
        this.mFontColorPressed = mTypedArray.getColor(R.styleable.OralRoundProgressBar_fontColorPressed, -256);
        // The border width falls back to the video_recorder_radius dimension when the attribute is
        // absent.
        this.mBorderWidth = mTypedArray.getDimension(R.styleable.OralRoundProgressBar_borderWidthxml, (float) getResources().getDimensionPixelSize(R.dimen.video_recorder_radius));
        this.mHalfBorder = this.mBorderWidth * 0.5f;
        mTypedArray.recycle();
        // The current colors start as the default pair; onTouch swaps them between the default and
        // pressed pairs.
        this.mBackColor = this.mBackColorDefault;
        this.mFontColor = this.mFontColorDefault;
    }

    public int getMax() {
        return this.max;
    }

    public int getProgress() {
        return this.progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The centre uses half the width for both axes, so the circle is centred vertically only
        // when height equals width. With width 200 and border 10, centre is 100 and radius 95, so
        // the stroke spans 90 to 100 from the centre.
        int centre = (int) (((float) getWidth()) * 0.5f);
        float dx = (float) centre;
        int radius = (int) (dx - this.mHalfBorder);
        this.mPaint.setColor(this.mBackColor);
        this.mPaint.setStyle(Paint.Style.STROKE);
        this.mPaint.setStrokeWidth(this.mBorderWidth);
        this.mPaint.setAntiAlias(true);
        canvas.drawCircle(dx, dx, (float) radius, this.mPaint);
        // Progress is first turned into a whole percent and then into degrees, truncating at each
        // step: progress 1 of max 3 gives 33 percent and a sweep of 118 degrees, not 120.
        int percent = (int) ((((float) this.progress) * 100.0f) / ((float) this.max));
        if (this.progress > 0) {
            this.mPaint.setStrokeWidth(this.mBorderWidth);
            this.mPaint.setColor(this.mFontColor);
            RectF oval = new RectF((float) (centre - radius), (float) (centre - radius), (float) (radius + centre), (float) (radius + centre));
            this.mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawArc(oval, (float) this.startPos, (float) ((int) ((percent * 360) / 100.0f)), false, this.mPaint);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.mBackColor = this.mBackColorPressed;
            this.mFontColor = this.mFontColorPressed;
            // The down position is kept for the tap test on release.
            this.x1 = event.getX();
            this.y1 = event.getY();
            invalidate();
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            this.mBackColor = this.mBackColorDefault;
            this.mFontColor = this.mFontColorDefault;
            this.x2 = event.getX();
            this.y2 = event.getY();
            // 抬起点与按下点足够近时视为点击，交给父布局处理
            if (((double) Math.abs(this.x1 - this.x2)) < 5.0d && ((double) Math.abs(this.y1 - this.y2)) < 5.0d) {
                ViewGroup parent = (ViewGroup) getParent();
                if (parent != null) {
                    parent.performClick();
                }
            }
            invalidate();
        }
        // Returning true consumes every event, so the view's own click handling never runs and
        // taps reach the parent only through performClick above.
        return true;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The constructor registers no touch listener, so press colors and tap forwarding work
        // only after setEnabled(true).
        if (enabled) {
            setOnTouchListener(this);
        } else {
            setOnTouchListener(null);
        }
    }

    public void setMax(int max) {
        // Neither clamps the current progress again nor redraws; the new bound applies from the
        // next setProgress.
        this.max = max;
    }

    public synchronized void setProgress(int progress) {
        // With max 100, an input of 150 becomes 100 and an input of -5 becomes 0.
        this.progress = Math.min(this.max, Math.max(0, progress));
        postInvalidate();
    }
}
