/*
 * Shows a confirmation dialog before permissions are requested and reports the outcome through a
 * PermissionCallback. Both entry points do nothing when the activity is finishing or a patch takes
 * the call. They ask the IPermissionCheckService whether the permissions are already held and, if
 * so, call hasPermissions without showing a dialog. requestPermissionsWithTips only reports which
 * button the user chose. checkPermissionsWithTips uses the stricter check and, on "allow", hands
 * the request to a PermissionRequest, which asks for the permissions itself.
 */
package com.baidu.media;

import android.app.Activity;

import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.permission.api.IPermissionCheckService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.router.ServiceFactory;
import com.dradenor.yike.mvp.util.L;

public class PermissionChecker4 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * cancel follows the left button, confirm follows the right button in
     * requestPermissionsWithTips, and hasPermissions is called when no dialog is needed.
     */
    public interface PermissionCallback {
        void cancel();

        void confirm();

        void hasPermissions();
    }

    /**
     * No-op callback for callers that don't need to react to any outcome.
     */
    public static class EmptyPermissionCallback implements PermissionCallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void cancel() {
        }

        public void confirm() {
        }

        public void hasPermissions() {
        }
    }

    /**
     * Leaves the actual permission request to the caller, which should start it from confirm.
     */
    public static void requestPermissionsWithTips(Activity activity, String[] permissions, String message, final PermissionCallback permissionCallback) {
        if (!PatchProxy.proxy(new Object[]{activity, permissions, message, permissionCallback}, null, changeQuickRedirect, true, 14293, new Class[]{Activity.class, String[].class, String.class, PermissionCallback.class}, Void.TYPE).isSupported && !ActivityUtils2.isActivityFinished(activity)) {
            IPermissionCheckService iPermissionCheckService = ServiceFactory.getService(IPermissionCheckService.class);
            // A missing service is treated the same as missing permissions, so the dialog is still
            // shown.
            if (iPermissionCheckService == null || !iPermissionCheckService.hasPermissions(permissions)) {
                // The dialog has the title "提示" (tip) and the buttons "取消" (cancel) and "允许"
                // (allow); because it can't be cancelled by back or by an outside touch, one of
                // the two button handlers always runs.
                new DialogUtil().messageDialog(activity).title("提示").message(message).leftButton("取消").rightButton("允许").clickListener(new DialogUtil.ButtonClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void OnLeftButtonClick() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14301, new Class[0], Void.TYPE).isSupported && permissionCallback != null) {
                            permissionCallback.cancel();
                        }
                    }

                    public void OnRightButtonClick() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14302, new Class[0], Void.TYPE).isSupported && permissionCallback != null) {
                            permissionCallback.confirm();
                        }
                    }
                }).cancelable(false).canceledOnTouchOutside(false).show();
            } else if (permissionCallback != null) {
                permissionCallback.hasPermissions();
            }
        }
    }

    /**
     * Unlike requestPermissionsWithTips, the right button starts the permission request here
     * instead of only calling confirm.
     */
    public static void checkPermissionsWithTips(Activity activity, String[] permissions, String message, final PermissionCallback permissionCallback) {
        if (!PatchProxy.proxy(new Object[]{activity, permissions, message, permissionCallback}, null, changeQuickRedirect, true, 14292, new Class[]{Activity.class, String[].class, String.class, PermissionCallback.class}, Void.TYPE).isSupported && !ActivityUtils2.isActivityFinished(activity)) {
            IPermissionCheckService iPermissionCheckService = ServiceFactory.getService(IPermissionCheckService.class);
            if (iPermissionCheckService != null) {
                // Only strictCheck decides that the permissions are held here, not hasPermissions.
                if (iPermissionCheckService.strictCheck(permissions)) {
                    if (permissionCallback != null) {
                        permissionCallback.hasPermissions();
                    }
                    return;
                }
                // After logging, both failure branches go on to show the dialog; the service is
                // passed along even when it is null.
                L.e("checkAndGrantPermissionTips", "hasPermissions:false");
            } else {
                L.e("checkAndGrantPermissionTips", "service == null");
            }
            // Created before the dialog so that the right-button handler can capture it.
            final PermissionRequest permissionRequest = new PermissionRequest(permissionCallback, iPermissionCheckService, permissions, activity);
            new DialogUtil().messageDialog(activity).title("提示").message(message).leftButton("取消").rightButton("允许").clickListener(new DialogUtil.ButtonClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void OnLeftButtonClick() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14294, new Class[0], Void.TYPE).isSupported && permissionCallback != null) {
                        permissionCallback.cancel();
                    }
                }

                public void OnRightButtonClick() {
                    // The callback is not null-checked here, because PermissionRequest receives it
                    // and reports the result itself.
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14295, new Class[0], Void.TYPE).isSupported) {
                        permissionRequest.requestPermissions();
                    }
                }
            }).cancelable(false).canceledOnTouchOutside(false).show();
        }
    }
}
