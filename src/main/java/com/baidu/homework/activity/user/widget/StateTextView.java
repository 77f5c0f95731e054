/*
 * A TextView that dims while pressed as long as it is enabled. Overriding setPressed is its only
 * added behavior.
 */
package com.baidu.homework.activity.user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 文本View，使用func.setEnabled可控制文字状态、
 * enable为true时,点击效果是透明度低，enable为false时,点击无效
 */
public class StateTextView extends TextView {

    public StateTextView(Context context) {
        super(context);
    }

    public StateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void setPressed(boolean pressed) {
        if (PatchProxy.proxy(new Object[]{new Byte(pressed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4367, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setPressed(pressed);
        // Alpha changes only while enabled, so a disabled view keeps whatever alpha it had.
        // Pressing sets alpha to 0.6 and releasing sets it to 1.0, which overwrites any alpha set
        // elsewhere.
        if (isEnabled()) {
            if (pressed) {
                setAlpha(0.6f);
            } else {
                setAlpha(1.0f);
            }
        }
    }
}
