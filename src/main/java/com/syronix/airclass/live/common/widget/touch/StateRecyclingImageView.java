/*
 * Recycling image view that shows press feedback by drawing at 60% opacity while pressed and
 * returning to full opacity once released, otherwise keeping the base class behaviour.
 */
package com.syronix.airclass.live.common.widget.touch;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.homework.common.net.RecyclingImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StateRecyclingImageView extends RecyclingImageView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public StateRecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateRecyclingImageView(Context context) {
        super(context);
    }

    @Override
    public void setPressed(boolean pressed) {
        if (PatchProxy.proxy(new Object[]{new Byte(pressed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18578, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The base class records the pressed state before the alpha is adjusted, so normal
        // pressed-state drawables still update alongside the dimming.
        super.setPressed(pressed);
        if (pressed) {
            this.setAlpha(0.6f);
        } else {
            this.setAlpha(1.0f);
        }
    }
}
