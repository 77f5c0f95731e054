/*
 * Bundles the callback, activity, permission list and owning action so the system-permission check
 * in GetPictureFromNativeAction.checkPermission can be finished through an IPermissionApplyService
 * looked up from ServiceFactory. On a grant it calls onSuccess, which leads to the photo picker.
 * On a denial it shows a notice built from the action's permissionMessage, with a settings button
 * only when the action's permissionUrl is non-empty.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.media.ActionListener;
import com.baidu.media.HostConfig2;
import com.baidu.media.PageJumpHelper;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.permission.api.IPermissionApplyService;
import com.dradenor.router.ServiceFactory;

import java.util.List;

public class PermissionRun {
    final GetPictureFromNativeAction.PermissionCallback callback;
    final Activity activity;
    final String[] permissions;
    final GetPictureFromNativeAction action;

    PermissionRun(GetPictureFromNativeAction action,
                  GetPictureFromNativeAction.PermissionCallback callback,
                  Activity activity,
                  String[] permissions) {
        this.action = action;
        this.callback = callback;
        this.activity = activity;
        this.permissions = permissions;
    }

    void run() {
        IPermissionApplyService service = ServiceFactory.getService(IPermissionApplyService.class);
        // If no service is registered, run does nothing and neither callback is called.
        if (service != null) {
            service.checkPermission(new ActionListener<List<String>>() {
                @Override
                public void onAction(List<String> listInput) {
                    if (callback != null) callback.onSuccess();
                }
            }, new ActionListener<List<String>>() {
                @Override
                public void onAction(List<String> listInput) {

                    // An empty URL gives a single "got it" button that does nothing. Otherwise the
                    // dialog offers cancel and "go to settings".
                    if (TextUtils.isEmpty(action.permissionUrl)) {
                        action.dialogUtil.showOrientDialog(activity,
                                "温馨提示",
                                "知道了",
                                "",
                                new DialogUtil.ButtonClickListener() {
                                    @Override
                                    public void OnLeftButtonClick() {
                                    }

                                    @Override
                                    public void OnRightButtonClick() {
                                    }
                                }, action.permissionMessage,

                                false,
                                false,
                                null);
                    } else {
                        action.dialogUtil.showOrientDialog(activity,
                                "温馨提示",
                                "取消",
                                "去设置",
                                new DialogUtil.ButtonClickListener() {
                                    @Override
                                    public void OnLeftButtonClick() {

                                    }

                                    @Override
                                    public void OnRightButtonClick() {
                                        // The page's permissionUrl is resolved against the host
                                        // configuration before the jump.
                                        PageJumpHelper.pageJump(activity, HostConfig2.resolveUrl(action.permissionUrl));
                                    }


                                }, action.permissionMessage,
                                false,
                                false,
                                null);
                    }
                }
            }, permissions);
        }
    }
}
