/*
 * Centers a left compound drawable and the text as one block across the view's width by shifting
 * the canvas before the normal TextView drawing.
 */
package com.baidu.homework.common.ui.list;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DrawableCenterTextView extends TextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 8723, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Index 0 is the left drawable; when there is none, the canvas is not moved.
        Drawable[] drawables = this.getCompoundDrawables();
        if (drawables != null) {
            Drawable drawableLeft = drawables[0]; // drawableLeft
            if (drawableLeft != null) {
                // 获取文字的宽度
                float textWidth = getPaint().measureText(getText()
                        .toString());
                int drawablePadding = this.getCompoundDrawablePadding();
                int drawableWidth = drawableLeft.getIntrinsicWidth();
                float bodyWidth = textWidth + drawableWidth + drawablePadding;// 将图标和文字作为一个整体，所以要加上空隙
                // Shifts by half the spare width. For a 300 px view with 100 px text, a 40 px icon
                // and 10 px padding, bodyWidth is 150 and the shift is 75 px. The text is measured
                // as one line.
                canvas.translate((this.getWidth() - bodyWidth) / 2, 0);
            }
        }
        // Runs after the translate so the icon and the text move together.
        super.onDraw(canvas);
    }
}
