/*
 * Draws its text with a vertical two-colour gradient that repeats once per line when enabled, and
 * as plain text otherwise. Colours come from two XML attributes, or from a ColorGradient, which
 * overwrites them at each draw. The shader is cached and only rebuilt when the colours or the line
 * height change. setColorFulEnable redraws at once; setColorFul takes effect at the next draw.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.baidu.homework.common.log.CommonLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ColorFulTextView extends PatchedTextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Cached shader; the three fields below record the height and colours it was built with.
     */
    private LinearGradient mLinearGradient;

    private ColorGradient colorFul;

    private boolean enable = false;

    private Rect mTextBound = new Rect();

    private int topColor;

    private int bottomColor;

    /**
     * -1 never equals a computed line height, which is zero or more.
     */
    private int mGradientHeight = -1;

    private int mGradientTopColor;

    private int mGradientBottomColor;

    public ColorFulTextView(Context context) {
        super(context);
        setLayerType(1, null);
    }

    public ColorFulTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Index 1 of the attribute array is read as the top colour and index 0 as the bottom; the
        // fallback 16777215 is 0x00FFFFFF, white with zero alpha, so missing attributes give
        // transparent text when the gradient is on.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, new int[]{2130969046, 2130969048});
        this.topColor = obtainStyledAttributes.getColor(1, 16777215);
        this.bottomColor = obtainStyledAttributes.getColor(0, 16777215);
        obtainStyledAttributes.recycle();
        setLayerType(1, null);
    }

    public ColorFulTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, new int[]{2130969046, 2130969048});
        this.topColor = obtainStyledAttributes.getColor(1, 16777215);
        this.bottomColor = obtainStyledAttributes.getColor(0, 16777215);
        obtainStyledAttributes.recycle();
        setLayerType(1, null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 15355, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            String charSequence = getText().toString();
            Paint paint = getPaint();
            if (this.enable) {
                // A set ColorGradient permanently replaces the attribute colours, so clearing it
                // later keeps its last colours.
                if (this.colorFul != null) {
                    this.topColor = this.colorFul.topColor;
                    this.bottomColor = this.colorFul.bottomColor;
                }
                paint.getTextBounds(charSequence, 0, charSequence.length(), this.mTextBound);
                // Measured height split evenly across lines; for example 120 px over 3 lines gives
                // a 40 px gradient, so each line runs from top to bottom colour. With no lines the
                // height is 0.
                int lineHeight = getLineCount() > 0 ? getMeasuredHeight() / getLineCount() : 0;
                // The shader is reused until the colours or the line height change.
                if (this.mLinearGradient == null || lineHeight != this.mGradientHeight || this.topColor != this.mGradientTopColor || this.bottomColor != this.mGradientBottomColor) {
                    // Vertical gradient spanning one line, repeated for every line
                    this.mLinearGradient = new LinearGradient(0.0f, 0.0f, 0.0f, lineHeight, this.topColor, this.bottomColor, Shader.TileMode.REPEAT);
                    this.mGradientHeight = lineHeight;
                    this.mGradientTopColor = this.topColor;
                    this.mGradientBottomColor = this.bottomColor;
                }
                paint.setShader(this.mLinearGradient);
            } else {
                // Clearing the shader lets the paint fall back to the normal text colour.
                getPaint().setShader(null);
            }
            super.onDraw(canvas);
        }
    }

    /**
     * Does not invalidate; the colours are applied at the next draw.
     */
    public void setColorFul(ColorGradient colorGradient) {
        this.colorFul = colorGradient;
    }

    public void setColorFulEnable(boolean z) {
        if (!PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15354, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            this.enable = z;
            invalidate();
        }
    }

    public static class ColorGradient {
        public static ChangeQuickRedirect changeQuickRedirect;

        public int topColor = 0;

        public int bottomColor = 0;

        /**
         * Parses the first string as the top colour and the second as the bottom, so "#FF0000" and
         * "#0000FF" give red to blue; an unparseable, null or empty value is caught and logged,
         * and null is returned.
         */
        public static ColorGradient parseColors(String str, String str2) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, str2}, null, changeQuickRedirect, true, 15356, new Class[]{String.class, String.class}, ColorGradient.class);
            if (proxy.isSupported) {
                return (ColorGradient) proxy.result;
            }
            try {
                int parseColor = Color.parseColor(str);
                int parseColor2 = Color.parseColor(str2);
                if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
                    ColorGradient colorGradient = new ColorGradient();
                    colorGradient.bottomColor = parseColor2;
                    colorGradient.topColor = parseColor;
                    return colorGradient;
                }
            } catch (Exception unused) {
                CommonLog.getLog("zyb").e("颜色转换错误");
            }
            return null;
        }
    }
}
