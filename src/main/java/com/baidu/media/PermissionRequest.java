/*
 * Runs one runtime-permission request for an activity and reports the outcome to a
 * PermissionRequester4 callback. startRequest asks the apply service to check the permissions: a
 * grant calls confirm, and a denial either opens the system settings page, when the check service
 * reports an always-denied permission, or calls cancel. requestPermissions handles grants the same
 * way but hands denials to a SettingsRedirectCallback built from this request. Both methods do
 * nothing when no apply service is registered, and their bodies are skipped when PatchProxy
 * reports the call as supported.
 */
package com.baidu.media;

import android.app.Activity;

import com.baidu.homework.permission.api.IPermissionApplyService;
import com.baidu.homework.permission.api.IPermissionCheckService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.router.ServiceFactory;

import java.util.List;

public class PermissionRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null; each use checks it before calling it.
     */
    final PermissionRequester4.PermissionCallback callback;
    final Activity activity;
    final IPermissionCheckService service;
    /**
     * The same array goes to the apply service and to the always-denied check, so both see the
     * same list of permissions.
     */
    final String[] permissions;

    PermissionRequest(PermissionRequester4.PermissionCallback permissionCallback, IPermissionCheckService iPermissionCheckService, String[] strArr, Activity activity) {
        this.callback = permissionCallback;
        this.service = iPermissionCheckService;
        this.permissions = strArr;
        this.activity = activity;
    }

    /**
     * Request made for PermissionChecker4: its callback is forwarded through the same confirm /
     * cancel / hasPermissions calls.
     */
    PermissionRequest(final PermissionChecker4.PermissionCallback permissionCallback, IPermissionCheckService iPermissionCheckService, String[] permissions, Activity activity) {
        // A null callback stays null instead of being wrapped, so the null checks in the listeners
        // still skip it.
        this(permissionCallback == null ? null : new PermissionRequester4.PermissionCallback() {
            @Override
            public void confirm() {
                permissionCallback.confirm();
            }

            @Override
            public void cancel() {
                permissionCallback.cancel();
            }

            @Override
            public void hasPermissions() {
                permissionCallback.hasPermissions();
            }
        }, iPermissionCheckService, permissions, activity);
    }

    void startRequest() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26808, new Class[0], Void.TYPE).isSupported) {
            // The apply service is looked up fresh on each call; if none is registered, the
            // request ends quietly and no callback fires.
            IPermissionApplyService permissionService = ServiceFactory.getService(IPermissionApplyService.class);
            if (permissionService != null) {
                // The first listener handles grants and the second handles denials; each receives
                // the result list as an Object and casts it in onAction.
                permissionService.checkPermission(new ActionListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onGranted(List<String> list) {
                        if (!PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 26809, new Class[]{List.class}, Void.TYPE).isSupported && callback != null) {
                            callback.confirm();
                        }
                    }

                    @Override
                    public void onAction(Object obj) {
                        if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 26810, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            // onGranted does not look at the list's contents; it only calls
                            // confirm.
                            onGranted((List) obj);
                        }
                    }
                }, new ActionListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onDenied(List<String> list) {
                        if (!PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 26811, new Class[]{List.class}, Void.TYPE).isSupported) {
                            // When the check service reports an always-denied permission among
                            // these, the user is sent to the system settings page and no callback
                            // fires; otherwise cancel is called.
                            if (service.hasAlwaysDeniedPermission(permissions)) {
                                try {
                                    IPermissionApplyService permissionService = ServiceFactory.getService(IPermissionApplyService.class);
                                    if (permissionService != null) {
                                        // Request code 11111 is passed along with the settings
                                        // page launch; on this path neither confirm nor cancel is
                                        // called.
                                        permissionService.startSystemSettingPageForResult(activity, 11111);
                                    }
                                } catch (Exception e) {
                                    // A failure while opening settings is only printed, so the
                                    // callback gets no answer in that case.
                                    e.printStackTrace();
                                }
                            } else if (callback != null) {
                                callback.cancel();
                            }
                        }
                    }

                    @Override
                    public void onAction(Object obj) {
                        if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 26812, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            onDenied((List) obj);
                        }
                    }
                }, permissions);
            }
        }
    }

    /**
     * Grants reach confirm as in startRequest, while denial handling is given to a
     * SettingsRedirectCallback that receives this request.
     */
    void requestPermissions() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14296, new Class[0], Void.TYPE).isSupported) {
            IPermissionApplyService iPermissionApplyService = ServiceFactory.getService(IPermissionApplyService.class);
            if (iPermissionApplyService != null) {
                iPermissionApplyService.checkPermission(new ActionListener<List<String>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onAction(List<String> list) {
                        if (!PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 14298, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            onGranted(list);
                        }
                    }

                    public void onGranted(List<String> list) {
                        // The callback is read through the outer instance; a null callback means a
                        // grant is dropped without notice.
                        if (!PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 14297, new Class[]{List.class}, Void.TYPE).isSupported && PermissionRequest.this.callback != null) {
                            PermissionRequest.this.callback.confirm();
                        }
                    }
                }, new SettingsRedirectCallback(this), this.permissions);
            }
        }
    }
}
