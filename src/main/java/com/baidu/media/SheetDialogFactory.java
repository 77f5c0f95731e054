/*
 * Builds bottom-sheet dialog builders for an Activity and fills in a default height when callers
 * give none. The height-based factories create a CustomHeightBottomSheetDialog or its edit
 * variant, keep it in the dialog field and wrap it in a builder. clearDialog and dismissViewDialog
 * later dismiss and drop that same instance. Every public method first calls PatchProxy.proxy with
 * changeQuickRedirect, and it returns the proxy's result instead of running its body when that
 * result is supported.
 */
package com.baidu.media;

import android.app.Activity;

import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.dialog.ViewDialogBuilder;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.design.widget.CustomEditBottomSheetDialog;
import com.syronix.design.widget.CustomHeightBottomSheetDialog;

public class SheetDialogFactory extends DialogUtil {
    /**
     * Static hook shared by every instance and passed to each PatchProxy.proxy call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds only the most recently created height-based dialog; each new one replaces the
     * reference without dismissing the earlier one.
     */
    private CustomHeightBottomSheetDialog dialog;
    /**
     * Computed once per factory: screen height minus ScreenUtil.dp2px(48.0f). It is the default
     * for any bound that is zero or negative.
     */
    private int maxHeight = (ScreenUtil.getScreenHeight() - ScreenUtil.dp2px(48.0f));

    public BottomSheetBuilder2 createDefaultSheet(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 23935, new Class[]{Activity.class}, BottomSheetBuilder2.class);
        if (result.isSupported) {
            return (BottomSheetBuilder2) result.result;
        }
        // The default sheet passes maxHeight as both the maximum and the minimum bound.
        int maxh = this.maxHeight;
        return createHeightSheet(activity, maxh, maxh);
    }

    public BottomSheetBuilder2 createHeightSheet(Activity activity, int maxHeight2, int minHeight) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, Integer.valueOf(maxHeight2), Integer.valueOf(minHeight)}, this, changeQuickRedirect, false, 23936, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE}, BottomSheetBuilder2.class);
        if (result.isSupported) {
            return (BottomSheetBuilder2) result.result;
        }
        // Bounds that are not positive fall back to maxHeight, so (activity, 0, 400) becomes
        // (maxHeight, 400).
        if (maxHeight2 <= 0) {
            maxHeight2 = this.maxHeight;
        }
        if (minHeight <= 0) {
            minHeight = this.maxHeight;
        }
        // Stored so that clearDialog can later dismiss this exact instance.
        this.dialog = new CustomHeightBottomSheetDialog(activity, maxHeight2, minHeight);
        return new BottomSheetBuilder2(activity, this.dialog, 7);
    }

    public BottomListDialogBuilder createHeightSheetNine(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 23939, new Class[]{Activity.class}, BottomListDialogBuilder.class);
        if (result.isSupported) {
            return (BottomListDialogBuilder) result.result;
        }
        int maxh = this.maxHeight;
        // Same defaults as createDefaultSheet, but the result is wrapped in a
        // BottomListDialogBuilder.
        return createHeightSheetB(activity, maxh, maxh);
    }

    public BottomListDialogBuilder createHeightSheetB(Activity activity, int maxHeight2, int minHeight) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, Integer.valueOf(maxHeight2), Integer.valueOf(minHeight)}, this, changeQuickRedirect, false, 23940, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE}, BottomListDialogBuilder.class);
        if (result.isSupported) {
            return (BottomListDialogBuilder) result.result;
        }
        if (maxHeight2 <= 0) {
            maxHeight2 = this.maxHeight;
        }
        if (minHeight <= 0) {
            minHeight = this.maxHeight;
        }
        // Replaces any dialog reference held from an earlier create call.
        this.dialog = new CustomHeightBottomSheetDialog(activity, maxHeight2, minHeight);
        return new BottomListDialogBuilder(activity, this.dialog, 9);
    }

    public ListDialogBuilder createTallSheet(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 23941, new Class[]{Activity.class}, ListDialogBuilder.class);
        if (result.isSupported) {
            return (ListDialogBuilder) result.result;
        }
        int maxh = this.maxHeight;
        // Same default bounds, wrapped in a ListDialogBuilder instead.
        return createHeightSheetTen(activity, maxh, maxh);
    }

    public ListDialogBuilder createHeightSheetTen(Activity activity, int maxHeight2, int minHeight) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, Integer.valueOf(maxHeight2), Integer.valueOf(minHeight)}, this, changeQuickRedirect, false, 23942, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE}, ListDialogBuilder.class);
        if (result.isSupported) {
            return (ListDialogBuilder) result.result;
        }
        if (maxHeight2 <= 0) {
            maxHeight2 = this.maxHeight;
        }
        if (minHeight <= 0) {
            minHeight = this.maxHeight;
        }
        this.dialog = new CustomHeightBottomSheetDialog(activity, maxHeight2, minHeight);
        return new ListDialogBuilder(activity, this.dialog, 10);
    }

    /**
     * Unlike the height-based factories, this one leaves the dialog field untouched and hands the
     * factory itself to the builder.
     */
    public ViewDialogBuilder createSmallSheet(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 23933, new Class[]{Activity.class}, ViewDialogBuilder.class);
        if (result.isSupported) {
            return (ViewDialogBuilder) result.result;
        }
        return new ViewDialogBuilder(this, activity, 5);
    }

    /**
     * Like createSmallSheet; it also leaves the dialog field alone.
     */
    public ViewDialogBuilder createSheetSix(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 23934, new Class[]{Activity.class}, ViewDialogBuilder.class);
        if (result.isSupported) {
            return (ViewDialogBuilder) result.result;
        }
        return new ViewDialogBuilder(this, activity, 6);
    }

    /**
     * contentHeight goes to the edit dialog without any check; only the two bounds get the
     * maxHeight fallback.
     */
    public BottomSheetBuilder2 createEditSheet(Activity activity, int contentHeight, int maxHeight2, int minHeight) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, Integer.valueOf(contentHeight), Integer.valueOf(maxHeight2), Integer.valueOf(minHeight)}, this, changeQuickRedirect, false, 23938, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, BottomSheetBuilder2.class);
        if (result.isSupported) {
            return (BottomSheetBuilder2) result.result;
        }
        if (maxHeight2 <= 0) {
            maxHeight2 = this.maxHeight;
        }
        if (minHeight <= 0) {
            minHeight = this.maxHeight;
        }
        CustomEditBottomSheetDialog editDialog = new CustomEditBottomSheetDialog(activity, contentHeight, maxHeight2, minHeight);
        // The edit dialog fits this field, so it is a CustomHeightBottomSheetDialog and
        // clearDialog can dismiss it too.
        this.dialog = editDialog;
        return new BottomSheetBuilder2(activity, editDialog, 7);
    }

    public void clearDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23945, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Dismisses only a dialog that is showing, but always clears the reference, so a call with
        // nothing held does nothing.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        this.dialog = null;
    }

    @Override
    public void dismissViewDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23944, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The base class dismisses first; then the held sheet is dismissed if still showing and
        // dropped.
        super.dismissViewDialog();
        clearDialog();
    }
}
