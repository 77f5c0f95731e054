/*
 * A text view that paints its text with a horizontal linear gradient. setGradientColor or
 * setDefaultColor store the colors and stop positions. onLayout turns them into a LinearGradient
 * spanning the measured width of the current text, and onDraw installs that shader on the text
 * paint before the normal drawing.
 */
package com.syronix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GradientAppCompatTextView extends AppCompatTextView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int[] colors;
    private float[] positions;
    /**
     * Built only in onLayout. It stays null, and the text keeps its normal color, until a layout
     * pass finds both colors and positions non-null.
     */
    private LinearGradient shader;

    public GradientAppCompatTextView(Context context) {
        super(context);
        this.init();
    }

    public GradientAppCompatTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.init();
    }

    public GradientAppCompatTextView(Context context, AttributeSet attributeSet, int n) {
        super(context, attributeSet, n);
        this.init();
    }

    private void init() {
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The boolean is boxed as a byte, 1 or 0, for the proxy argument array.
        Object[] args = new Object[] { changed ? (byte)1 : 0, left, top, right, bottom };
        if (PatchProxy.proxy(args, this, changeQuickRedirect, false, 44215, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
        // Example: text 120 pixels wide gives a gradient from x 0 to x 120; with CLAMP, anything
        // past 120 takes the last color.
        float measureText = this.getPaint().measureText(this.getText().toString());
        if (this.colors != null && this.positions != null) {
            this.shader = new LinearGradient(0.0F, 0.0F, measureText, 0.0F, this.colors, this.positions, Shader.TileMode.CLAMP);
        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 44216, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        Paint paint = this.getPaint();
        paint.setAntiAlias(true);
        paint.setTextSize(this.getTextSize());
        LinearGradient shader = this.shader;
        // With no shader built yet, the paint is left as it is.
        if (shader != null) {
            paint.setShader(shader);
        }

        super.onDraw(canvas);
    }

    public void setDefaultColor(int pinkColor) {
        if (PatchProxy.proxy(new Object[]{pinkColor}, this, changeQuickRedirect, false, 44218, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Two equal colors at stops 0 and 1 make the gradient a single solid color.
        this.colors = new int[]{pinkColor, pinkColor};
        this.positions = new float[]{0.0F, 1.0F};
        this.invalidate();
    }

    public void setGradientColor(int[] gradientColors, float[] nlGradientColorsPosition) {
        if (!PatchProxy.proxy(new Object[]{gradientColors, nlGradientColorsPosition}, this, changeQuickRedirect, false, 44217, new Class[]{int[].class, float[].class}, Void.TYPE).isSupported) {
            // The arrays are kept as given. LinearGradient needs colors and positions of equal
            // length, or it throws when onLayout builds the shader.
            this.colors = gradientColors;
            this.positions = nlGradientColorsPosition;
            this.invalidate();
        }
    }
}
