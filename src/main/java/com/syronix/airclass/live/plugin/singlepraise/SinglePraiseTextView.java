/*
 * A TextView that shifts its drawing so the text and one side drawable sit centred together. When
 * they are wider than the view, they fall back to the left edge.
 */
package com.syronix.airclass.live.plugin.singlepraise;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 水平内居中的，且过长时文字居左靠近图片的TextView
 */
public class SinglePraiseTextView extends TextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SinglePraiseTextView(Context context) {
        super(context);
    }

    public SinglePraiseTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SinglePraiseTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if(PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 21231, new Class[]{Canvas.class}, Void.TYPE).isSupported){
            return;
        }
        // Compound drawables come in left, top, right, bottom order, so indexes 0 and 2 are the
        // side images.
        Drawable[] ds = getCompoundDrawables();

        if (ds.length > 0) {
            Drawable drawableLeft = ds[0];
            Drawable drawableRight = ds[2];

            if (drawableLeft != null || drawableRight != null) {

                float textWidth = getPaint().measureText(getText().toString());

                float offset;
                int padding = getCompoundDrawablePadding();
                //左边有图片
                if (drawableLeft != null) {
                    // offset is the combined width of text, gap and drawable. Example: with a view
                    // width of 300, text 100, padding 10 and drawable 40, offset is 150 and the
                    // shift is 75.
                    offset = textWidth + padding + drawableLeft.getIntrinsicWidth();
                } else {//右边有图片

                    offset = textWidth + padding + drawableRight.getIntrinsicWidth();
                    // With only a right drawable, a right padding of width minus offset keeps the
                    // drawable beside the text rather than at the far edge.
                    setPadding(0, 0, (int) (getWidth() - offset), 0);
                }
                // Math.max keeps the shift at 0 when the content is wider than the view.
                canvas.translate(Math.max((getWidth() - offset) / 2, 0), 0);
            }
        }
        super.onDraw(canvas);
    }
}
