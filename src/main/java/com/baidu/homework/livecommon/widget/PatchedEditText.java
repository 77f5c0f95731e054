/*
 * Extends EditText so the hint disappears while the field has focus and comes back when focus
 * leaves. It also retries a measure, gravity change or text set that throws, once, after turning
 * the text into a plain String. Between the two focus events the hint is parked in the view's tag,
 * so the tag is not free for other use. Each method except the constructors opens with a
 * PatchProxy check that skips the body when it reports isSupported.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PatchedEditText extends EditText {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PatchedEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public PatchedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PatchedEditText(Context context) {
        super(context);
        init();
    }

    private void init() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15470, new Class[0], Void.TYPE).isSupported) {
            // Sets a grey hint colour, then installs the focus listener; a caller that sets its
            // own OnFocusChangeListener replaces this one, and the hint then stays visible.
            setHintTextColor(Color.parseColor("#afafaf"));
            setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onFocusChange(View v, boolean hasFocus) {
                    if (!PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 15471, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                        EditText textBox = (EditText) v;
                        // On losing focus, the hint is restored from the tag written when focus
                        // was gained.
                        if (!hasFocus) {
                            textBox.setHint(textBox.getTag().toString());
                            return;
                        }
                        // On gaining focus, the hint is saved to the tag as a String ("" when
                        // there is none) and then cleared.
                        CharSequence hint = textBox.getHint();
                        textBox.setTag(hint == null ? "" : hint.toString());
                        textBox.setHint("");
                    }
                }
            });
        }
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 15467, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (Exception e) {
            // The content is replaced by its plain String copy, dropping any spans, and measuring
            // runs once more; a second failure propagates. This setText call goes through the
            // override below.
            setText(getText().toString());
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setGravity(int gravity) {
        if (!PatchProxy.proxy(new Object[]{new Integer(gravity)}, this, changeQuickRedirect, false, 15468, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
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
        if (!PatchProxy.proxy(new Object[]{text, type}, this, changeQuickRedirect, false, 15469, new Class[]{CharSequence.class, TextView.BufferType.class}, Void.TYPE).isSupported) {
            try {
                super.setText(text, type);
            } catch (Exception e) {
                // The fallback retries once with a plain String. A null text throws
                // here.
                super.setText(text.toString(), type);
            }
        }
    }
}
