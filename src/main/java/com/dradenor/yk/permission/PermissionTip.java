/*
 * Shows a modal explanation before runtime permissions are requested, and reports the user's
 * choice through ICallback. Both entry points first drop the request silently if the activity is
 * finishing or destroyed. They then ask the check service whether the permissions are already
 * held; if so, hasPermissions() fires and no dialog appears. A missing check service counts as
 * "not held", so the dialog is shown. On "allow", checkAndGrantPermissionTips hands off to
 * PermissionRun to request the permissions, while permissionTipDialog only calls confirm() and
 * leaves the request to the caller. "Cancel" calls cancel() in both.
 */
package com.dradenor.yk.permission;

import android.app.Activity;

import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.permission.api.IPermissionCheckService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.router.ServiceFactory;
import com.dradenor.yk.utils.ActivityUtils;

public class PermissionTip {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * No-op implementation, so callers can subclass it and override only the outcomes they care
     * about.
     */
    public static class DefaultCallback implements ICallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void cancel() {

        }

        @Override
        public void confirm() {

        }

        @Override
        public void hasPermissions() {

        }
    }

    /**
     * Outcome contract: cancel() on refusal or denial, confirm() on acceptance or grant, and
     * hasPermissions() when nothing needed asking.
     */
    public interface ICallback {
        public void cancel();

        public void confirm();

        public void hasPermissions();
    }

    /**
     * Ready-made dialog messages for the camera and microphone permissions, meant to be passed as
     * the tip argument.
     */
    public interface Tip {
        String tip_camera = "请开启相机权限，用于课中师生互动、拍照签到、视频上课、课下拍照上传作业和笔记、拍摄传图功能。";
        String tip_audio = "请开启麦克风权限，用于师生课堂互动、语音答题、语音弹幕、录入音频功能。";
    }

    public static void checkAndGrantPermissionTips(final Activity activity, final String[] permission, String tip, final ICallback callBack) {
        if (PatchProxy.proxy(new Object[]{activity, permission, tip, callBack}, null, changeQuickRedirect, true, 81833, new Class[]{Activity.class, String[].class, String.class, ICallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Resolves to the Activity overload of ActivityUtils.isDestroyed; a null, finishing or
        // destroyed activity ends the call with no callback at all.
        if (ActivityUtils.isDestroyed(activity)) {
            return;
        }
        final IPermissionCheckService service = ServiceFactory.getService(IPermissionCheckService.class);
        // Short-circuit order matters: with a null service the hasPermissions call is never
        // reached, and the dialog path is taken.
        if (service == null || !service.hasPermissions(permission)) {
            // Built before the dialog so the button listener can start the request; it captures
            // the same possibly-null service.
            final PermissionRun run = new PermissionRun(callBack, service, permission, activity);
            // The dialog is made non-cancelable and ignores outside touches, so its two buttons
            // are the only way to close it and exactly one of them decides the outcome.
            new DialogUtil()
                    .messageDialog(activity)
                    .title("提示")
                    .message(tip)
                    .leftButton("取消")
                    .rightButton("允许")
                    .clickListener(new DialogUtil.ButtonClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void OnLeftButtonClick() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81835, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            if (callBack != null) {
                                callBack.cancel();
                            }
                        }

                        @Override
                        public void OnRightButtonClick() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81836, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // Control passes to PermissionRun, so the final callback arrives later
                            // from the apply service's listeners, not from here.
                            run.run();

                        }
                    })
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .show();

        } else {
            if (callBack != null) {
                callBack.hasPermissions();
            }
        }
    }

    /**
     * Same checks and dialog as checkAndGrantPermissionTips, but it requests nothing itself.
     */
    public static void permissionTipDialog(final Activity activity, final String[] permission, String tip, final ICallback callBack) {
        if (PatchProxy.proxy(new Object[]{activity, permission, tip, callBack}, null, changeQuickRedirect, true, 81834, new Class[]{Activity.class, String[].class, String.class, ICallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (ActivityUtils.isDestroyed(activity)) {
            return;
        }
        IPermissionCheckService service = ServiceFactory.getService(IPermissionCheckService.class);
        if (service == null || !service.hasPermissions(permission)) {
            new DialogUtil()
                    .messageDialog(activity)
                    .title("提示")
                    .message(tip)
                    .leftButton("取消")
                    .rightButton("允许")
                    .clickListener(new DialogUtil.ButtonClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void OnLeftButtonClick() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81842, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            if (callBack != null) {
                                callBack.cancel();
                            }
                        }

                        @Override
                        public void OnRightButtonClick() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81843, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // Here confirm() means only that the user accepted the explanation; no
                            // permission has been granted yet.
                            if (callBack != null) {
                                callBack.confirm();
                            }
                        }
                    })
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .show();

        } else {
            // Reached only when the service exists and reports the permissions as already held.
            if (callBack != null) {
                callBack.hasPermissions();
            }
        }
    }

}
