/*
 * Shows and dismisses a dialog asking the user to restore camera permission. Both methods use the
 * activity's own DialogUtil when it is a BaseLibActivity and a new DialogUtil otherwise. Null
 * activities are ignored, and exceptions from the dialog calls are printed rather than thrown.
 * Robust PatchProxy may replace either body.
 */
package com.dradenor.fusesearch.utils;

import android.app.Activity;

import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.dialog.MessageDialogBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.fusesearch.R;
import com.dradenor.fusesearch.base.BaseLibActivity;

public class PermissionDialogUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void showCameraPermissionSettingDialog(Activity activity, DialogUtil.ButtonClickListener buttonClickListener) {
        if (PatchProxy.proxy(new Object[]{activity, buttonClickListener}, null, changeQuickRedirect, true, 50766, new Class[]{Activity.class, DialogUtil.ButtonClickListener.class}, Void.TYPE).isSupported || activity == null) {
            return;
        }
        // Using the BaseLibActivity's own DialogUtil lets dismissCameraPermissionSettingDialog
        // reach the same instance that showed the dialog; any other activity gets a fresh instance
        // on each call.
        DialogUtil dialogUtil = activity instanceof BaseLibActivity ? ((BaseLibActivity) activity).getDialogUtil() : new DialogUtil();
        try {
            // Back presses and outside touches are disabled, which leaves the two buttons as the
            // way to respond; their clicks go to buttonClickListener.
            dialogUtil.messageDialog(activity).leftButton(activity.getString(R.string.permission_restore)).rightButton(activity.getString(R.string.permission_restore_immediately)).message(activity.getString(R.string.camera_permission_required)).cancelable(false).canceledOnTouchOutside(false).clickListener(buttonClickListener).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dismissCameraPermissionSettingDialog(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 50767, new Class[]{Activity.class}, Void.TYPE).isSupported || activity == null) {
            return;
        }
        DialogUtil dialogUtil = activity instanceof BaseLibActivity ? ((BaseLibActivity) activity).getDialogUtil() : new DialogUtil();
        try {
            // Any exception thrown while dismissing is printed and ignored.
            dialogUtil.dismissDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
