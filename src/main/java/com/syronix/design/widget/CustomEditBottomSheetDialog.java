/*
 * Bottom-sheet dialog that keeps a peek height and a window height from construction and applies
 * them when the dialog is created. The constructor passes both values to the parent, then copies
 * them and the dialog's Window into fields. onCreate runs the parent's setup first, then sets the
 * sheet behavior's peek height and sizes the window. Each method first asks PatchProxy, through
 * changeQuickRedirect, whether the call is handled and, if it is, skips its own body.
 */
package com.syronix.design.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CustomEditBottomSheetDialog extends CustomHeightBottomSheetDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both heights go to the parent constructor and are also kept here, because onCreate reads
     * them later.
     */
    public CustomEditBottomSheetDialog(@NonNull Context context, int theme, int peekHeight, int aviterHeight) {
        super(context, theme, peekHeight, aviterHeight);
        init(peekHeight, aviterHeight);
    }

    private int peekHeight;

    private int windowHeight;

    private Window window;

    private void init(int peekHeight, int aviterHeight) {
        if (PatchProxy.proxy(new Object[]{new Integer(peekHeight), new Integer(aviterHeight)}, this, changeQuickRedirect, false, 24799, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.window = getWindow();
        this.peekHeight = peekHeight;
        this.windowHeight = aviterHeight;
    }

    /**
     * The body is empty, so the superclass's focus-change handling is not invoked.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    /**
     * A zero or negative peek height, or a null sheet behavior, leaves the behavior's peek height
     * untouched.
     */
    private void applyPeekHeight() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24802, new Class[0], Void.TYPE).isSupported || this.peekHeight <= 0 || getSheetBehavior() == null) {
            return;
        }
        getSheetBehavior().setPeekHeight(this.peekHeight);
    }

    private void applyWindowLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24803, new Class[0], Void.TYPE).isSupported || this.windowHeight <= 0) {
            return;
        }
        // Skipped when the stored height is not positive.
        this.window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, this.windowHeight);
        // For example, a stored height of 600 gives a window that spans the full width, is 600
        // pixels tall and sits at the bottom.
        this.window.setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 24800, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The parent's creation runs first. Each of the two apply steps is then skipped on its own
        // when its value is not positive.
        super.onCreate(savedInstanceState);
        applyPeekHeight();
        applyWindowLayout();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24801, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
    }
}
