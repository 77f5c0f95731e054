/*
 * Extends TextView so that measuring, a gravity change or setting text that throws is retried once
 * with the text as a plain String; a second failure propagates. Each override first asks
 * PatchProxy and skips its body when the result is supported.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PatchedTextView extends TextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PatchedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PatchedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PatchedTextView(Context context) {
        super(context);
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 15472, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            try {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } catch (Exception e) {
                // Replacing the content with getText().toString() drops spans; this setText call
                // passes through the override below, which has its own retry.
                setText(getText().toString());
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    public void setGravity(int gravity) {
        if (!PatchProxy.proxy(new Object[]{new Integer(gravity)}, this, changeQuickRedirect, false, 15473, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            try {
                super.setGravity(gravity);
            } catch (Exception e) {
                // The same one-time retry as onMeasure, applied to a gravity change.
                setText(getText().toString());
                super.setGravity(gravity);
            }
        }
    }

    public void setText(CharSequence text, TextView.BufferType type) {
        if (!PatchProxy.proxy(new Object[]{text, type}, this, changeQuickRedirect, false, 15474, new Class[]{CharSequence.class, TextView.BufferType.class}, Void.TYPE).isSupported) {
            try {
                super.setText(text, type);
            } catch (Exception e) {
                // The fallback calls the framework once more with a plain String.
                super.setText(text.toString(), type);
            }
        }
    }
}
