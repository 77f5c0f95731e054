/*
 * Image view that drops to 60% opacity while pressed and returns to full opacity when released,
 * giving visual press feedback.
 */
package com.syronix.airclass.live.common.widget.touch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StateImageView extends ImageView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public StateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);


    }

    public StateImageView(Context context) {
        super(context);


    }

    @Override
    public void setPressed(boolean pressed) {
        if (PatchProxy.proxy(new Object[]{new Byte(pressed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18577, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The base class updates the pressed and drawable state first, and the alpha change
        // follows it, so it applies on every press and release.
        super.setPressed(pressed);
        if (pressed) {
            this.setAlpha(0.6f);
        } else {
            this.setAlpha(1.0f);
        }
    }
}
