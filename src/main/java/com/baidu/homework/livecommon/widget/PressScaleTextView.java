/*
 * Text view that can swap its text for a loading drawable. setLoading(true) saves the current
 * text, blanks it, and shows the drawable as a left compound drawable centred in the view.
 * setLoading(false) removes the compound drawables and puts the saved text back. init loads the
 * drawable and the initial text once. isLoading records the last requested mode for
 * getLoadingState, and setPressed only forwards to the platform.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.homework.common.ui.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PressScaleTextView extends TextView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean isLoading;
    private Drawable loadingDrawable;
    private float mShrinkScale;
    /**
     * Holds the text to restore when loading ends; it is taken from the inflated text in init and
     * replaced each time loading starts.
     */
    private CharSequence text = "";
    /**
     * Bounds of the loading drawable, built on the first loading call and reused by every later
     * one.
     */
    private Rect rect;

    public PressScaleTextView(Context context) {
        this(context, null);
    }

    public PressScaleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PressScaleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15479, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mShrinkScale = 0.9f;
        this.text = getText();
        // Loaded once and reused for every loading cycle, so its bounds are reapplied on each
        // setLoading(true).
        this.loadingDrawable = getResources().getDrawable(R.drawable.live_common_loading);
    }

    @Override // android.view.View
    public void setPressed(boolean pressed) {
        if (PatchProxy.proxy(new Object[]{new Byte(pressed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15480,
                new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setPressed(pressed);
    }

    private void setScale(float mShrinkScale) {
        if (PatchProxy.proxy(new Object[]{new Float(mShrinkScale)}, this, changeQuickRedirect, false, 15481,
                new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setScaleX(mShrinkScale);
        setScaleY(mShrinkScale);
    }

    public float getShrinkScale() {
        return this.mShrinkScale;
    }

    public void setShrinkScale(float shrinkScale) {
        this.mShrinkScale = shrinkScale;
    }

    public boolean getLoadingState() {
        return this.isLoading;
    }

    public void setLoading(boolean isLoading) {
        if (PatchProxy.proxy(new Object[]{new Byte(isLoading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                15482, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!isLoading) {
            // Clears all four compound drawables, including any set by other code, not only the
            // loading drawable.
            setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, (Drawable) null, (Drawable) null);
            setText(this.text);
        } else {
            if (this.rect == null) {
                this.rect = new Rect();
                // A left compound drawable is drawn offset by the left padding, so subtracting
                // that padding centres the drawable horizontally. With a width of 200 px, a
                // dimension of 16 px and a left padding of 10 px, left = 100 - 8 - 10 = 82 and
                // right = 100 + 8 - 10 = 98. The width is read only here, so later resizes keep
                // these bounds.
                this.rect.left = (int) ((((float) (getWidth() / 2)) - (getResources().getDimension(R.dimen.DP_8) / 2.0f)) - ((float) getPaddingLeft()));
                this.rect.right = (int) ((((float) (getWidth() / 2)) + (getResources().getDimension(R.dimen.DP_8) / 2.0f)) - ((float) getPaddingLeft()));
                this.rect.top = 0;
                this.rect.bottom = ScreenUtil.dp2px(24.0f);
            }
            this.text = getText();
            setText("");
            this.loadingDrawable.setBounds(this.rect);
            // setCompoundDrawables uses the bounds set just above rather than the drawable's
            // intrinsic size.
            setCompoundDrawables(this.loadingDrawable, null, null, null);
        }
        this.isLoading = isLoading;
    }
}
