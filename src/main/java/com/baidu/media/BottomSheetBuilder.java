package com.baidu.media;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.design.widget.CustomHeightBottomSheetDialog;

import java.util.List;

/**
 * Base bottom sheet builder
 *
 */
public abstract class BottomSheetBuilder<T extends BottomSheetBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds dialog's style
     */
    protected int style;

    /**
     * Holds dialog's background drawable
     */
    protected Drawable backgroundDrawable;

    /**
     * Both cancel flags default to true.
     */
    protected boolean cancelable = true;

    protected boolean cancelOnTouchOutside = true;

    /**
     * Reference to current activity
     */
    protected Activity activity;

    /**
     * Reference to current dialog
     */
    protected CustomHeightBottomSheetDialog dialog;

    /**
     * Holds a list of items
     */
    protected List<? extends SelectableItem3> items;

    public BottomSheetBuilder(Activity activity, CustomHeightBottomSheetDialog dialog, int style) {
        this.activity = activity;
        this.style = style;
        this.dialog = dialog;
    }

    /**
     * Set bottom sheet's items.
     *
     * @param items List of items
     * @return this builder
     */
    public T setItems(List<? extends SelectableItem3> items) {
        // Stores the caller's list, not a copy. The cast to T holds only when a subclass passes
        // itself as T, which lets chained setters return the subclass.
        this.items = items;
        return (T) this;
    }

    /**
     * Applies the common settings to the dialog and shows it; returns the dialog (null without
     * one). Subclasses that lay out their own content override this.
     */
    public BottomSheetDialog build() {
        if (dialog == null) {
            return null;
        }
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return dialog;
    }
}
