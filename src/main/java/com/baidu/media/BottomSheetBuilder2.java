/*
 * Collects bottom-sheet settings through chained setters and applies them to a dialog supplied by
 * the caller. The setters only store values. build() does the work, and only when the style is 7
 * and a dialog was given; in any other case it returns the stored dialog untouched, which may be
 * null. When it acts, it may shift the window vertically in portrait, puts a new BottomSheetView
 * into the dialog, and passes the title, content, close button and callback to that view. It then
 * applies margins and padding unless compact mode is on, sets a window background, and shows the
 * dialog if it is not already visible.
 */
package com.baidu.media;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;

import com.baidu.homework.common.ui.util.ScreenUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.design.dialog.template.BottomSheetView;
import com.syronix.design.widget.CustomHeightBottomSheetDialog;

public class BottomSheetBuilder2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Activity activity;
    private CloseClickListener callback;
    private View contentView;
    private CustomHeightBottomSheetDialog dialog;
    private String title;
    private BottomSheetView sheetView;
    /**
     * Sizes are in pixels converted from dp; for example, at density 2.0, 16dp is about 32 px.
     * Field initializers run top to bottom, so the four content margins below copy an already set
     * value.
     */
    private int defaultMargin = ScreenUtil.dp2px(16.0f);
    private int contentMarginLeft = this.defaultMargin;
    private int contentMarginTop = this.defaultMargin;
    private int contentMarginRight = this.defaultMargin;
    private int contentMarginBottom = this.defaultMargin;
    private int sheetPaddingLeft = 0;
    private int sheetPaddingTop = 0;
    private int sheetPaddingRight = 0;
    /**
     * Sheet padding defaults to zero except at the bottom, which gets 12dp.
     */
    private int sheetPaddingBottom = ScreenUtil.dp2px(12.0f);
    private boolean cancelable = true;
    private boolean compact = false;
    private boolean closeButton = false;
    private boolean canceledOnTouchOutside = true;
    private Drawable sheetBackground = null;
    private Drawable windowBackground = null;
    /**
     * Only the value 7 makes build() configure and show the dialog; every other value leaves it as
     * passed in.
     */
    private int style = 0;

    /**
     * The dialog is stored as given, not created here; passing null makes build() return null
     * without doing anything.
     */
    public BottomSheetBuilder2(Activity activity, CustomHeightBottomSheetDialog customHeightBottomSheetDialog, int i) {
        this.activity = activity;
        this.style = i;
        this.dialog = customHeightBottomSheetDialog;
    }

    /**
     * The view is handed to the sheet only inside build(), so it must be set before build() is
     * called.
     */
    public BottomSheetBuilder2 setContentView(View view) {
        this.contentView = view;
        return this;
    }

    public BottomSheetBuilder2 setCallback(CloseClickListener closeClickListener) {
        this.callback = closeClickListener;
        return this;
    }

    public BottomSheetDialog build() {
        CustomHeightBottomSheetDialog customHeightBottomSheetDialog;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23932, new Class[0], BottomSheetDialog.class);
        if (proxy.isSupported) {
            return (BottomSheetDialog) proxy.result;
        }
        // The style check comes first and is the only gate: with any style other than 7, the
        // setters have no visible effect.
        if (this.style == 7 && (customHeightBottomSheetDialog = this.dialog) != null) {
            Configuration configuration = this.activity.getResources().getConfiguration();
            // A configuration orientation of 1 is portrait, so the vertical offset is applied only
            // in portrait and only when the helper approves it for this activity.
            if (DialogPositionHelper.shouldOffset(this.activity) && 1 == configuration.orientation) {
                WindowManager.LayoutParams attributes = this.dialog.getWindow().getAttributes();
                attributes.y = DialogPositionHelper.getOffsetY(this.activity);
                this.dialog.getWindow().setAttributes(attributes);
            }
            this.dialog.setCancelable(this.cancelable);
            this.dialog.setCanceledOnTouchOutside(this.canceledOnTouchOutside);
            // Each call to build() makes a new BottomSheetView and replaces the dialog's content,
            // so calling it twice rebuilds the sheet.
            this.sheetView = new BottomSheetView(this.activity, this.compact);
            this.dialog.setContentView(this.sheetView);
            this.sheetView.setBottomSheetCallBack(this.callback);
            this.sheetView.setTitleText(this.title);
            this.sheetView.setContentView(this.contentView);
            this.sheetView.setCloseBtn(this.closeButton);
            Drawable drawable = this.sheetBackground;
            if (drawable != null) {
                this.sheetView.setBottomSheetViewBackground(drawable);
            }
            // In compact mode both the margin and the padding settings are ignored, so
            // setContentMargins and setSheetPadding then have no effect.
            if (!this.compact) {
                this.sheetView.setContentViewMargins(this.contentMarginLeft, this.contentMarginTop, this.contentMarginRight, this.contentMarginBottom);
                this.sheetView.setSheetLayoutPadding(this.sheetPaddingLeft, this.sheetPaddingTop, this.sheetPaddingRight, this.sheetPaddingBottom);
            }
            Drawable drawable2 = this.windowBackground;
            // Without an explicit window background, a drawable resource from the activity's
            // resources is used instead.
            if (drawable2 == null) {
                drawable2 = this.activity.getResources().getDrawable(2131231641);
            }
            this.dialog.getWindow().findViewById(2131363126).setBackgroundDrawable(drawable2);
            // The visibility check stops a second show() when build() is called again on a dialog
            // that is already visible; the settings are still applied again.
            if (!this.dialog.isShowing()) {
                this.dialog.show();
            }
        }
        // The same dialog instance is returned whether or not it was configured.
        return this.dialog;
    }

    public BottomSheetBuilder2 setCancelable(boolean z) {
        this.cancelable = z;
        return this;
    }

    public BottomSheetBuilder2 setCompact(boolean z) {
        this.compact = z;
        return this;
    }

    public BottomSheetBuilder2 setCloseButton(boolean z) {
        this.closeButton = z;
        return this;
    }

    public BottomSheetBuilder2 setCanceledOnTouchOutside(boolean z) {
        this.canceledOnTouchOutside = z;
        return this;
    }

    public BottomSheetBuilder2 setBackground(Drawable drawable) {
        this.sheetBackground = drawable;
        return this;
    }

    public BottomSheetBuilder2 setWindowBackground(Drawable drawable) {
        this.windowBackground = drawable;
        return this;
    }

    /**
     * Arguments are left, top, right and bottom in pixels; they replace the 16dp defaults and
     * apply only when compact is false.
     */
    public BottomSheetBuilder2 setContentMargins(int i, int i2, int i3, int i4) {
        this.contentMarginLeft = i;
        this.contentMarginTop = i2;
        this.contentMarginRight = i3;
        this.contentMarginBottom = i4;
        return this;
    }

    /**
     * Arguments are left, top, right and bottom in pixels and apply only when compact is false;
     * they are passed to the sheet view as layout padding.
     */
    public BottomSheetBuilder2 setSheetPadding(int i, int i2, int i3, int i4) {
        this.sheetPaddingLeft = i;
        this.sheetPaddingTop = i2;
        this.sheetPaddingRight = i3;
        this.sheetPaddingBottom = i4;
        return this;
    }

    public BottomSheetBuilder2 setTitle(String str) {
        this.title = str;
        return this;
    }
}
