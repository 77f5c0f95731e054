package com.syronix.design.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Bottom sheet dialog with a fixed collapsed (peek) height and a fixed window height: the window is
 * pinned to the bottom at full width and the given height. A height of 0 or less keeps the default.
 */
public class CustomHeightBottomSheetDialog extends BottomSheetDialog {

    private final int peekHeight;
    private final int windowHeight;

    public CustomHeightBottomSheetDialog(@NonNull Context context, int peekHeight, int windowHeight) {
        super(context);
        this.peekHeight = peekHeight;
        this.windowHeight = windowHeight;
    }

    public CustomHeightBottomSheetDialog(@NonNull Context context, int theme, int peekHeight, int windowHeight) {
        super(context, theme);
        this.peekHeight = peekHeight;
        this.windowHeight = windowHeight;
    }

    /** The behavior of the sheet, to change its state or heights. */
    public BottomSheetBehavior<FrameLayout> getSheetBehavior() {
        return getBehavior();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (peekHeight > 0) {
            getBehavior().setPeekHeight(peekHeight);
        }
        Window window = getWindow();
        if (windowHeight > 0 && window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, windowHeight);
            window.setGravity(Gravity.BOTTOM);
        }
    }
}
