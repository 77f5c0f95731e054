/*
 * Runs the system permission request after the user taps "allow" in PermissionTip's explanation
 * dialog, and reports the outcome through the caller's ICallback. run() fetches the apply service
 * and hands it two listeners plus the permission array. The first listener answers with confirm().
 * The second opens the app settings page when the check service reports a permanently denied
 * permission, and otherwise answers with cancel(). If no apply service is registered, run() does
 * nothing and no callback fires.
 */
package com.dradenor.yk.permission;

import android.app.Activity;

import com.baidu.media.ActionListener;
import com.baidu.homework.permission.api.IPermissionApplyService;
import com.baidu.homework.permission.api.IPermissionCheckService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.router.ServiceFactory;
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil;

import java.util.List;

class PermissionRun {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PermissionTip.ICallback callBack;
    /**
     * May be null, since PermissionTip passes whatever the service lookup returned; it is
     * consulted only in the denial listener.
     */
    final IPermissionCheckService service;
    final String[] permission;
    final Activity activity;

    PermissionRun(PermissionTip.ICallback callBack, IPermissionCheckService service, String[] permission, Activity activity) {
        this.callBack = callBack;
        this.service = service;
        this.permission = permission;
        this.activity = activity;
    }

    void run() {
        // When PatchProxy reports the call as supported, a loaded patch has already handled it and
        // the original body is skipped; every method here opens with this guard.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81837, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        IPermissionApplyService applyService = ServiceFactory.getService(IPermissionApplyService.class);
        // With no apply service, the request is dropped silently, so a caller waiting on its
        // callback never hears back.
        if (applyService != null) {
            applyService.checkPermission(new ActionListener<List<String>>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAction(List<String> event) {
                    if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 81838, new Class[]{List.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Callers may pass a null callback, so each notification is guarded.
                    if (callBack != null) {
                        callBack.confirm();
                    }
                }
            }, new ActionListener<List<String>>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAction(List<String> event) {
                    if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 81840, new Class[]{List.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Permanently denied permissions can only be granted from the system settings page
                    if (service != null && service.hasAlwaysDeniedPermission(permission)) {
                        // In this branch the callback gets neither cancel() nor confirm(), so the
                        // caller learns nothing about the outcome.
                        PermissionCheckUtil.gotoSettingPage(activity, null);
                    } else if (callBack != null) {
                        callBack.cancel();
                    }
                }
            }, permission);
        }
    }
}
