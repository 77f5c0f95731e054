/*
 * Gives an image view press feedback. A press while enabled drops alpha to 0.6 and scales both
 * axes to mShrinkScale, which defaults to 0.9. Any other state restores alpha 1.0 and scale 1.0.
 * The look is recomputed on every setPressed call, so changing the shrink factor shows only on the
 * next press.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PressScaleImageView extends ImageView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private float mShrinkScale;

    public PressScaleImageView(Context context) {
        this(context, null);
    }

    public PressScaleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PressScaleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        this.mShrinkScale = 0.9f;
    }

    @Override // android.view.View
    public void setPressed(boolean pressed) {
        // If the PatchProxy redirect handles this call, neither the pressed state nor the alpha
        // and scale are changed here.
        if (PatchProxy.proxy(new Object[]{new Byte(pressed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15477,
                new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setPressed(pressed);
        // Pressed and disabled falls through to the reset values, so a disabled image never
        // appears shrunk.
        if (pressed && isEnabled()) {
            setAlpha(0.6f);
            setScale(this.mShrinkScale);
            return;
        }
        setAlpha(1.0f);
        setScale(1.0f);
    }

    private void setScale(float mShrinkScale) {
        if (PatchProxy.proxy(new Object[]{new Float(mShrinkScale)}, this, changeQuickRedirect, false, 15478,
                new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Both axes get the same factor, so the image keeps its aspect ratio while pressed.
        setScaleX(mShrinkScale);
        setScaleY(mShrinkScale);
    }

    public float getShrinkScale() {
        return this.mShrinkScale;
    }

    public void setShrinkScale(float shrinkScale) {
        this.mShrinkScale = shrinkScale;
    }
}
