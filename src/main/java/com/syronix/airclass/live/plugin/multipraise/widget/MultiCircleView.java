/*
 * Draws a solid circle centered in the view and, over it, a translucent circle of the same color
 * whose stroke widens with changeValue, so the overlay ring spreads past the solid edge. Both
 * paints are created once in init and reconfigured on every draw. Because of that, setChangeValue
 * and setMyAlpha only store values that drawCircle picks up at the next onDraw.
 */
package com.syronix.airclass.live.plugin.multipraise.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MultiCircleView extends View {
    /**
     * Static hook read by the Robust PatchProxy calls; while it is null, each method runs its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;

    private int mPaintColor = 0xFF4CC760;
    private Paint mPaint;

    private Paint borderPaint;
    private float changeValue;
    /**
     * Alpha for the overlay circle on a 0 to 255 scale; the default 0x66 (102) is about 40 percent
     * opacity.
     */
    private int mPaintAlpha  = 0x66;

    public MultiCircleView(Context context) {
        super(context);
        init();
    }

    public MultiCircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MultiCircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20898, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 20899, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        drawCircle(canvas);
    }

    private void drawCircle(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 20900, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
//        画粗线实心圆
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(mPaintColor);
        borderPaint.setStrokeWidth(3);
        borderPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        borderPaint.setDither(false);
        // The radius is half the width plus 3dp, so the circle reaches 1.5dp past the left and
        // right edges; e.g. a width of 100px with 3dp at 6px gives (100 + 6) / 2 = 53px.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, (getWidth()+ ScreenDensityUtil.dpToPx(3.0F))/2, borderPaint);

        mPaint.setAntiAlias(true);
        mPaint.setColor(mPaintColor);
        // The stroke straddles the circle's edge, so raising changeValue pushes the translucent
        // ring further outward; with changeValue 4 the stroke is 10px.
        mPaint.setStrokeWidth(6+changeValue);
        mPaint.setAlpha(mPaintAlpha);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setDither(false);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, (getWidth()+ ScreenDensityUtil.dpToPx(3.0F))/2, mPaint);
    }

    public void setChangeValue(float changeValue) {
        this.changeValue = changeValue;
    }

    public void setMyAlpha(float value){
        // Scales the default 0x66 rather than the current alpha, so repeated calls don't compound;
        // value 1 gives 102 and 0.5 gives 51.
        mPaintAlpha = (int)(0x66*value);
    }
}
