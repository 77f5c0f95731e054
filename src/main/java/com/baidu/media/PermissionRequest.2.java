package com.baidu.media;

import android.app.Activity;

import com.baidu.homework.permission.api.IPermissionApplyService;
import com.baidu.homework.permission.api.IPermissionCheckService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.router.ServiceFactory;

import java.util.List;

/**
 * Holds one permission request so the grant and deny handlers can report back to the original
 * callback.
 */
public class PermissionRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    final Activity activity;
    final PermissionChecker4.PermissionCallback callback;
    final String[] permissions;
    final IPermissionCheckService service;

    PermissionRequest(PermissionChecker4.PermissionCallback permissionCallback, IPermissionCheckService iPermissionCheckService, String[] permissions, Activity activity) {
        this.callback = permissionCallback;
        this.service = iPermissionCheckService;
        this.permissions = permissions;
        this.activity = activity;
    }

    /**
     * Granted calls confirm(); denied goes to SettingsRedirectCallback.
     */
    void requestPermissions() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14296, new Class[0], Void.TYPE).isSupported) {
            IPermissionApplyService iPermissionApplyService = ServiceFactory.getService(IPermissionApplyService.class);
            // Without the apply service nothing is requested and no callback method runs.
            if (iPermissionApplyService != null) {
                iPermissionApplyService.checkPermission(new ActionListener<List<String>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // Generic entry point; forwards to onGranted.
                    public void onAction(List<String> list) {
                        if (!PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 14298, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            onGranted(list);
                        }
                    }

                    public void onGranted(List<String> list) {
                        if (!PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 14297, new Class[]{List.class}, Void.TYPE).isSupported && PermissionRequest.this.callback != null) {
                            PermissionRequest.this.callback.confirm();
                        }
                    }
                }, new SettingsRedirectCallback(this), this.permissions);
            }
        }
    }
}
