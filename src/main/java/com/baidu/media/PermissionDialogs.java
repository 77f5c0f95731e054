/*
 * Checks whether permissions are already held, and if not, shows a two-button message dialog
 * before anything is requested. Results come back through Callback2: hasPermissions when already
 * granted, cancel for the left button and confirm for the right. The dialog requests nothing
 * itself, so whatever follows confirm is up to the callback. EmptyCallback is a no-op Callback2
 * for callers that ignore all three outcomes.
 */
package com.baidu.media;

import android.app.Activity;

import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.dialog.MessageDialogBuilder;
import com.baidu.homework.permission.api.IPermissionCheckService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.router.ServiceFactory;

/**
 * 权限申请提示弹窗
 */
public class PermissionDialogs {

    public static ChangeQuickRedirect changeQuickRedirect;

    public interface Callback2 {
        void hasPermissions();
        void cancel();
        void confirm();
    }

    public static class EmptyCallback implements Callback2 {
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
    public static void requestPermissions(final Activity act, String[] permissions, final String message,
                                   final Callback2 callback2) {

        if(PatchProxy.proxy(new Object[]{act, permissions, message, callback2}, null, changeQuickRedirect, true, 15896, new Class[]{Activity.class, String[].class, String.class, Callback2.class}, Void.TYPE).isSupported){
            return;
        }
        // A finishing Activity gets no dialog and no callback, so a caller waiting on one is never
        // notified.
        if (ActivityStates.isFinishing(act)) {
            return;
        }
        IPermissionCheckService service = ServiceFactory.getService(IPermissionCheckService.class);
        // If no permission service is registered, the dialog is shown, just as when permissions
        // are missing.
        if (service != null && service.hasPermissions(permissions)) {
            // callback2 may be null, and each callback call is guarded for that.
            if (callback2 != null) {
                callback2.hasPermissions();
            }
        } else {
            // 未授权时弹窗提示, 由用户选择取消或允许
            MessageDialogBuilder builder = new DialogUtil()
                    .messageDialog(act)
                    .title("提示")
                    .message(message)
                    .leftButton("取消")
                    .rightButton("允许")
                    .clickListener(new DialogUtil.ButtonClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void OnLeftButtonClick() {
                            // Button clicks also go through the patch hook, with this anonymous
                            // listener as the receiver.
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15904, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            if (callback2 != null) {
                                callback2.cancel();
                            }
                        }

                        @Override
                        public void OnRightButtonClick() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15905, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            if (callback2 != null) {
                                callback2.confirm();
                            }
                        }
                    }).cancelable(false).canceledOnTouchOutside(false);
            builder.show();
        }
    }
}
