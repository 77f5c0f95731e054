/*
 * Asks for runtime permissions after showing an in-app explanation dialog. requestPermission
 * returns at once for an invalid activity, and calls hasPermissions when the check service's
 * strictCheck passes. Otherwise it shows a dialog that cannot be dismissed: its left button calls
 * cancel, and its right button starts a PermissionRequest, which later reports confirm or cancel.
 */
package com.baidu.media;

import android.app.Activity;
import android.os.Build;

import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.dialog.MessageDialogBuilder;
import com.baidu.homework.permission.api.IPermissionCheckService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.router.ServiceFactory;

import java.util.Objects;

public class PermissionRequester4 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Outcome callback: confirm after a grant, cancel after a refusal or the left button, and
     * hasPermissions when the strict check already passes.
     */
    public interface PermissionCallback {
        void confirm();

        void cancel();

        void hasPermissions();
    }

    /**
     * Every method is empty, so a subclass overrides only the outcomes it needs.
     */
    public static class SimplePermissionCallback implements PermissionCallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void confirm() {
        }

        @Override
        public void cancel() {
        }

        @Override
        public void hasPermissions() {
        }
    }

    public static void requestPermission(final Activity activity, String[] permissions, String reasonString, final PermissionCallback callback) {
        String[] permissions2 = permissions;
        if (!PatchProxy.proxy(new Object[]{activity, permissions2, reasonString, callback}, null, changeQuickRedirect, true, 26804, new Class[]{Activity.class, String[].class, String.class, PermissionCallback.class}, Void.TYPE).isSupported && !ActivityUtils.isInvalid(activity)) {
            final IPermissionCheckService service = ServiceFactory.getService(IPermissionCheckService.class);
            if (service != null) {
                // On API 30 and later, WRITE_EXTERNAL_STORAGE entries are replaced in place with
                // READ_EXTERNAL_STORAGE, which changes the caller's array too; for example,
                // {WRITE, CAMERA} becomes {READ, CAMERA}.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    for (int i = 0; i < permissions2.length; i++) {
                        if (Objects.equals(permissions2[i], "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            permissions2[i] = "android.permission.READ_EXTERNAL_STORAGE";
                        }
                    }
                }
                // When no check service is registered, this check is skipped, so the dialog is
                // still shown and the request is built with a null service.
                if (service.strictCheck(permissions2)) {
                    if (callback != null) {
                        callback.hasPermissions();
                    }
                    return;
                }
            }
            final PermissionRequest request = new PermissionRequest(callback, service, permissions2, activity);
            new DialogUtil().messageDialog(activity).title("提示").message(reasonString).leftButton("取消").rightButton("允许").clickListener(new DialogUtil.ButtonClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void OnLeftButtonClick() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26806, new Class[0], Void.TYPE).isSupported && callback != null) {
                        callback.cancel();
                    }
                }

                public void OnRightButtonClick() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26807, new Class[0], Void.TYPE).isSupported) {
                        request.startRequest();
                    }
                }
            }).cancelable(false).canceledOnTouchOutside(false).show();
        }
    }
}
