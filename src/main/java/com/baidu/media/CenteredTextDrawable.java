/*
 * Draws one line of text centred in its bounds, shifted by textX and textY and scaled uniformly by
 * scale. getTextX and getTextY place the baseline start from the measured width and the font
 * metrics. draw uses them on a translated and scaled canvas. The intrinsic size is the measured
 * text size, and alpha and colour filter go straight to the TextPaint.
 */
package com.baidu.media;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 居中的文本图片
 */
public class CenteredTextDrawable extends Drawable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Uniform factor applied in draw to both axes; 1 leaves the text at its measured size.
     */
    protected float scale = 1.0f;
    /**
     * Extra offset applied by canvas translation before scaling, moving the text away from the
     * centred position.
     */
    protected float textX;
    protected float textY;


    protected TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);


    /**
     * Drawn through toString, so any spans it carries are not rendered.
     */
    protected CharSequence text;

    private TypedMarker listener;

    private float getTextHeight() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33472, new Class[0], Float.TYPE);

        if (proxyResult.isSupported) {

            return ((Float) proxyResult.result).floatValue();

        }

        Paint.FontMetrics fm = this.textPaint.getFontMetrics();

        // Full line height from the font's top to bottom extent; it depends only on the paint, not
        // on the current text.
        return fm.bottom - fm.top;

    }

    private float getTextWidth() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33471, new Class[0], Float.TYPE);
        if (proxyResult.isSupported) {
            return ((Float) proxyResult.result).floatValue();
        }
        if (TextUtils.isEmpty(this.text)) {
            return 0.0f;
        }
        return this.textPaint.measureText(this.text.toString());
    }

    public void setListener(TypedMarker listener2) {
        this.listener = listener2;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Nothing is drawn while text is null or empty.
        if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 33449, new Class[]{Canvas.class}, Void.TYPE).isSupported && !TextUtils.isEmpty(this.text)) {
            Rect rectOfImg = getBounds();
            float leftWithText = getTextX();
            float bottomTxt = getTextY();
            canvas.save();
            canvas.translate(this.textX, this.textY);
            float f = this.scale;
            // The canvas is already translated, so this pivot is the bounds' centre shifted by
            // textX and textY.
            canvas.scale(f, 1.0f * f, (float) rectOfImg.centerX(), (float) rectOfImg.centerY());
            canvas.drawText(this.text.toString(), leftWithText, bottomTxt, this.textPaint);
            canvas.restore();
        }
    }

    @Override
    @IntRange(from = 0, to = 255)
    public int getAlpha() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33465, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        TextPaint textPaint2 = this.textPaint;
        if (textPaint2 != null) {
            return textPaint2.getAlpha();
        }
        // Reports fully opaque when there is no paint.
        return 255;
    }

    @Override
    public int getIntrinsicHeight() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33468, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return (int) getTextHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33469, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return (int) getTextWidth();
    }

    /**
     * Returns 0, the value of PixelFormat.UNKNOWN, instead of declaring the drawable opaque or
     * translucent.
     */
    @Override
    public int getOpacity() {
        return 0;
    }

    public float getTextX() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33450, new Class[0], Float.TYPE);
        if (proxyResult.isSupported) {
            return ((Float) proxyResult.result).floatValue();
        }
        Rect rectOfImg = getBounds();
        float widthOfTxt = (float) getIntrinsicWidth();
        // Uses the int-truncated intrinsic width. Example: bounds left 10 and width 200 with text
        // 80.6 wide gives 80, so x = 10 + (200 - 80) / 2 = 70.
        return ((float) rectOfImg.left) + ((((float) rectOfImg.width()) - widthOfTxt) / 2.0f);
    }

    public float getTextY() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33451, new Class[0], Float.TYPE);
        if (proxyResult.isSupported) {
            return ((Float) proxyResult.result).floatValue();
        }
        Rect rectOfImg = getBounds();
        Paint.FontMetrics fontMetrics = this.textPaint.getFontMetrics();
        float heightOfTxt = fontMetrics.bottom - fontMetrics.top;
        // Places the baseline so the text's top-to-bottom extent is centred vertically. Example:
        // top -30 and bottom 8 give height 38; with centerY 50 the baseline is 50 + 19 - 8 = 61,
        // so the text spans 31 to 69, centred on 50.
        return ((float) rectOfImg.centerY()) + ((heightOfTxt / 2.0f) - fontMetrics.bottom);
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {
        if (!PatchProxy.proxy(new Object[]{new Integer(alpha)}, this, changeQuickRedirect, false, 33452, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            TextPaint textPaint2 = this.textPaint;
            if (textPaint2 != null) {
                textPaint2.setAlpha(alpha);
            }
            // invalidateSelf asks the host to redraw so the new alpha shows; setColorFilter does
            // the same below.
            invalidateSelf();
        }
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        if (!PatchProxy.proxy(new Object[]{new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 33454, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            super.setBounds(left, top, right, bottom);
        }
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        if (!PatchProxy.proxy(new Object[]{colorFilter}, this, changeQuickRedirect, false, 33453, new Class[]{ColorFilter.class}, Void.TYPE).isSupported) {
            TextPaint textPaint2 = this.textPaint;
            if (textPaint2 != null) {
                textPaint2.setColorFilter(colorFilter);
            }
            invalidateSelf();
        }
    }
}
