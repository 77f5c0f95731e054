/*
 * Gives a frame layout press feedback. When pressed while enabled, it fades to 0.6 alpha and
 * shrinks to the configured scale, which is 0.9 unless changed. On release, or when disabled, it
 * returns to full alpha and a scale of 1.0. setPressed chooses the look, and setScale applies one
 * factor to both axes, so the children shrink together with the container.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PressScaleFrameLayout extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private float mShrinkScale;

    public PressScaleFrameLayout(Context context) {
        this(context, null);
    }

    public PressScaleFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PressScaleFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        this.mShrinkScale = 0.9f;
    }

    @Override // android.view.View
    public void setPressed(boolean pressed) {
        // When the PatchProxy redirect reports the call as handled, the method returns before it
        // touches pressed state or appearance.
        if (PatchProxy.proxy(new Object[]{new Byte(pressed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15475,
                new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setPressed(pressed);
        // A disabled view that receives pressed=true still takes the restore branch, so it never
        // shows the shrunk look.
        if (pressed && isEnabled()) {
            setAlpha(0.6f);
            setScale(this.mShrinkScale);
            return;
        }
        setAlpha(1.0f);
        setScale(1.0f);
    }

    private void setScale(float mShrinkScale) {
        if (PatchProxy.proxy(new Object[]{new Float(mShrinkScale)}, this, changeQuickRedirect, false, 15476,
                new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setScaleX(mShrinkScale);
        setScaleY(mShrinkScale);
    }

    public float getShrinkScale() {
        return this.mShrinkScale;
    }

    /**
     * The new value takes effect at the next setPressed call; a view that is already pressed keeps
     * its current scale.
     */
    public void setShrinkScale(float shrinkScale) {
        this.mShrinkScale = shrinkScale;
    }
}
