/*
 * Draws a ring-shaped progress indicator on top of the image. It paints a full circle in the
 * background color and then, from the top going clockwise, an arc in the foreground color whose
 * sweep is progress divided by max times 360 degrees. Colors, stroke width and padding come from
 * styled attributes in initAttrs. That must run before init, because init uses the stroke width
 * and padding to inset the arc's rectangle. onMeasure then completes the rectangle from the
 * measured size, and the setters clamp or store values and schedule a redraw.
 */
package com.baidu.homework.activity.live.lesson.detail.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 功能：百分比 自定义view
 */
public class PercentCircleView extends ImageView {

    /**
     * Static hook checked by each PatchProxy.proxy call here. A supported result means the
     * redirected code handled the call and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int MIN = 0;
    private Paint paint;
    private RectF rectF;
    //Pc_背景颜色
    private int Pc_BackgroundColor = 0xff51c5f0;
    //Pc_前景颜色
    private int Pc_ForegroundColor = 0xffa2e2f8;
    //Pc_最大值
    private int max = 100;
    //Pc_百分制 progress
    private float progress = 0.00f;
    /**
     * Stroke width and inner padding in pixels. Half the stroke plus the padding is the inset of
     * the arc rectangle on every side, which keeps the whole stroke inside the view.
     */
    private float strokeWidth;
    private float PC_Padding;


    public PercentCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initAttrs must come first, because init reads strokeWidth and PC_Padding.
        initAttrs(context, attrs);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1476, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);

        rectF = new RectF();
        // Only left and top are known here; right and bottom depend on the measured size and are
        // set in onMeasure. For example, stroke 4 and padding 2 give left = top = 4.
        rectF.left = rectF.top = strokeWidth / 2 + PC_Padding;

    }

    private void initAttrs(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 1475, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }

        // 属性顺序：背景色、前景色、内边距、线宽
        TypedArray cus = context.obtainStyledAttributes(attrs, new int[]{2130970035, 2130970036, 2130970037, 2130970038});
        // Defaults come from dimension resources and are overridden by attribute indices 3 and 2
        // when those are present. getDimensionPixelOffset truncates, while getDimensionPixelSize
        // rounds.
        strokeWidth = getResources().getDimensionPixelOffset(2131165874);
        strokeWidth = cus.getDimension(3, strokeWidth);
        PC_Padding = getResources().getDimensionPixelSize(2131165875);
        PC_Padding = cus.getDimension(2, PC_Padding);
        // Colors fall back to the field initializers when the attribute is not set.
        Pc_BackgroundColor = cus.getColor(0, Pc_BackgroundColor);
        Pc_ForegroundColor = cus.getColor(1, Pc_ForegroundColor);
        // Releases the TypedArray, so every read has to happen before this.
        cus.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 1477, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For example, measured width 100, stroke 4 and padding 2 give right = 100 - 2 - 2 = 96,
        // so the rectangle spans 4 to 96.
        rectF.right = this.getMeasuredWidth() - strokeWidth / 2 - PC_Padding;
        rectF.bottom = this.getMeasuredHeight() - strokeWidth / 2 - PC_Padding;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 1478, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onDraw(canvas);
        // Nothing is drawn when progress is at or below 0 or at or above max.
        if (progress <= 0 || progress >= max)
            return;//不绘制
        /*绘制扇形以及背景颜色设定*/
        paint.setColor(Pc_BackgroundColor);
        // Angles are in degrees with 0 at three o'clock, so -90 starts at the top. The full
        // 360-degree sweep paints the background ring.
        canvas.drawArc(rectF, -90, 360, false, paint);
        paint.setColor(Pc_ForegroundColor);
        // progress is a float, so the division is not truncated: progress 25 with max 100 sweeps
        // 90 degrees.
        canvas.drawArc(rectF, -90, progress / max * 360, false, paint);

    }

    public float getProgress() {
        return progress;
    }

    /**
     * 设置百分比进度条_背景颜色
     */
    public void setProgressBackgroundColor(int Pc_BackgroundColor) {
        if (PatchProxy.proxy(new Object[]{Pc_BackgroundColor}, this, changeQuickRedirect, false, 1479, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        this.Pc_BackgroundColor = Pc_BackgroundColor;
        postInvalidate();
    }

    /**
     * 设置百分比进度条_前面颜色
     */
    public void setProgressForegroundColor(int Pc_ForegroundColor) {
        if (PatchProxy.proxy(new Object[]{Pc_ForegroundColor}, this, changeQuickRedirect, false, 1480, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        this.Pc_ForegroundColor = Pc_ForegroundColor;
        postInvalidate();
    }

    /**
     * 设置百分比进度条_最大值
     */
    public void setProgressMax(int max) {
        if (PatchProxy.proxy(new Object[]{max}, this, changeQuickRedirect, false, 1481, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // The stored progress is not re-clamped against the new max. If progress is now at or
        // above it, onDraw's guard hides the ring.
        this.max = max;
        postInvalidate();
    }

    /**
     * 设置百分比进度条_百分比
     */
    public void setProgress(float progress) {
        if (PatchProxy.proxy(new Object[]{new Float(progress)}, this, changeQuickRedirect, false, 1482, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Clamped to the range 0 to max: with max 100, 150 becomes 100 and -5 becomes 0.
        if (progress >= max) {
            this.progress = max;
        } else if (progress <= MIN) {
            this.progress = MIN;
        } else {
            this.progress = progress;
        }
        // postInvalidate can be called from any thread and schedules onDraw on the UI thread.
        postInvalidate();
    }
}
