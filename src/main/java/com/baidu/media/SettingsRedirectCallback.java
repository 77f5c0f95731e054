/*
 * Handles a permission request that was denied. When the request's service reports any of its
 * permissions as always denied, it opens the system settings page for the request's activity
 * through IPermissionApplyService, passing 11111. Otherwise it reports cancel to the request's
 * callback.
 */
package com.baidu.media;

import com.baidu.homework.permission.api.IPermissionApplyService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.router.ServiceFactory;

import java.util.List;

public class SettingsRedirectCallback implements ActionListener<List<String>> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PermissionRequest request;

    SettingsRedirectCallback(PermissionRequest permissionRequest) {
        this.request = permissionRequest;
    }

    /**
     * Delegates to handleDenied; the list itself is not read there, since the decision uses the
     * request's own permissions.
     */
    public void onAction(List<String> list) {
        if (!PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 14300, new Class[]{Object.class}, Void.TYPE).isSupported) {
            handleDenied(list);
        }
    }

    public void handleDenied(List<String> list) {
        if (!PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 14299, new Class[]{List.class}, Void.TYPE).isSupported) {
            if (this.request.service.hasAlwaysDeniedPermission(this.request.permissions)) {
                // Failures to look up the service or to open the page are printed and swallowed;
                // in that case, and when the service is null, the callback is not told anything.
                try {
                    IPermissionApplyService iPermissionApplyService = ServiceFactory.getService(IPermissionApplyService.class);
                    if (iPermissionApplyService != null) {
                        iPermissionApplyService.startSystemSettingPageForResult(this.request.activity, 11111);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (this.request.callback != null) {
                this.request.callback.cancel();
            }
        }
    }
}
