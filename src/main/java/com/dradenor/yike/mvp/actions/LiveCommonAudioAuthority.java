/*
 * Reports to the web page whether audio recording is allowed, as JSON with status 1 or 0. If the
 * permission is already held it answers at once. Otherwise PermissionHelper shows its dialog and
 * the outcome callbacks answer later. Success gives 1 and also turns the room's micOn on when the
 * activity is an AbsLiveRoomActivity, while fail, cancel and always-denied each give 0.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.router.service.IApplyPermissionCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.AbsLiveRoomActivity;
import com.dradenor.yike.mvp.plugin.permission.dialog.PermissionHelper;
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 向前端返回音频录制权限状态
 */
@FeAction(name = "liveCommonAudioAuthority")
public class LiveCommonAudioAuthority extends WebAction {
    /**
     * Passed to the outer class's PatchProxy.proxy calls; when the result reports isSupported,
     * that method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        // A null activity returns before any reply, so the page's callback is never called in that
        // case.
        if (PatchProxy.proxy(new Object[]{activity, params, returnCallback}, this, changeQuickRedirect, false, 60374, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported || activity == null) {
            return;
        }
        // An already granted permission answers 1 without showing a dialog and without touching
        // micOn.
        if (PermissionCheckUtil.hasAudioPermissions(activity)) {
            audioActionCallback(1, returnCallback);
        } else {
            PermissionHelper permissionHelper = new PermissionHelper(activity);
            permissionHelper.applyAudioPermissionWithDialog(activity, new IApplyPermissionCallback() {
                // This field shadows the outer changeQuickRedirect, so the guards inside this
                // callback read the callback's own field.
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPermissionSuccess() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60377, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    audioActionCallback(1, returnCallback);
                    // micOn is set only after a grant through the dialog, and only when the
                    // activity is a live room activity.
                    if (activity instanceof AbsLiveRoomActivity) {
                        LivingRoomViewModel.getInstance((AbsLiveRoomActivity)activity).micOn.setValue(true);
                    }
                }

                @Override
                public void onPermissionFail() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60378, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    audioActionCallback(0, returnCallback);
                }

                @Override
                public void onPermissionCancel() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60380, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    audioActionCallback(0, returnCallback);
                }

                @Override
                public void onHasAlwaysDeniedPermissionFail() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60379, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    audioActionCallback(0, returnCallback);
                }
            });
        }

    }

    /**
     * Builds {"status": status} and sends it. A JSONException from put is only printed and the
     * reply is still sent. returnCallback is called without a null check, so callers must pass a
     * non-null one.
     */
    private void audioActionCallback(int status, HybridWebView.ReturnCallback returnCallback) {
        if (PatchProxy.proxy(new Object[]{status, returnCallback}, this, changeQuickRedirect, false, 60375, new Class[]{Integer.TYPE, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        returnCallback.call(jsonObject);
    }
}
