/*
 * Answers the web page's "liveAudioAuthority" request with a microphone-permission status of 1
 * (granted) or 0 (failed or cancelled). If the permission is already held, onAction replies at
 * once; otherwise it builds a PermissionHelper, parks it with the request params and callback on a
 * RoomBaseActivity host, and shows the permission dialog. Every reply goes through
 * audioActionCallback, which first clears what was parked on the host and then sends the status. A
 * granted result also switches the room's micOn value on.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.baseroom.RoomBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.router.service.IApplyPermissionCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.plugin.permission.dialog.PermissionHelper;
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "liveAudioAuthority")
public class LiveAudioAuthority extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Sends {"status": status} to the page, and first unregisters the helper and the stored params
     * and callback from a RoomBaseActivity host, so they do not outlive the request.
     */
    private void audioActionCallback(Activity activity, int status, HybridWebView.ReturnCallback returnCallback) {
        // When a hot-patch redirect handles this call, the original body is skipped entirely.
        if (PatchProxy.proxy(new Object[]{activity, new Integer(status), returnCallback}, this, changeQuickRedirect, false, 60341, new Class[]{Activity.class, Integer.TYPE, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity instanceof RoomBaseActivity) {
            RoomBaseActivity roomBaseActivity = (RoomBaseActivity) activity;
            roomBaseActivity.setPermissionHelper(null);
            roomBaseActivity.setActionJsonObjectAndCallback(null, null);
        }
        JSONObject result = new JSONObject();
        try {
            result.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A null callback still clears the host state, but no result is delivered.
        if (returnCallback != null) {
            returnCallback.call(result);
        }
    }

    @Override // com.baidu.homework.activity.web.actions.WebAction
    public void onAction(final Activity activity, JSONObject params, final HybridWebView.ReturnCallback returnCallback) throws JSONException {
        // A null activity or null params returns without any reply to the page.
        if (PatchProxy.proxy(new Object[]{activity, params, returnCallback}, this, changeQuickRedirect, false, 60340, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported || activity == null || params == null) {
            return;
        }
        // Already granted: reply with status 1 and show no dialog.
        if (PermissionCheckUtil.hasAudioPermissions(activity)) {
            audioActionCallback(activity, 1, returnCallback);
            return;
        }
        // optInt gives 0 for a missing key, so touch-dismiss is blocked unless the page sends
        // touchDismiss = 1; for example, touchDismiss 0 or absent gives true, and 1 gives false.
        boolean blockTouchDismiss = params.optInt("touchDismiss") != 1;
        PermissionHelper permissionHelper = new PermissionHelper(activity, blockTouchDismiss);
        // Only a RoomBaseActivity host keeps the helper, params and callback for the duration of
        // the request; other activities just get the dialog.
        if (activity instanceof RoomBaseActivity) {
            RoomBaseActivity roomBaseActivity = (RoomBaseActivity) activity;
            roomBaseActivity.setPermissionHelper(permissionHelper);
            roomBaseActivity.setActionJsonObjectAndCallback(params, returnCallback);
        }
        // Fail and cancel both report 0 and success reports 1; each also clears the host
        // registration through audioActionCallback.
        permissionHelper.applyAudioPermissionWithDialog(activity, blockTouchDismiss, new IApplyPermissionCallback() { // from class: com.dradenor.yike.mvp.actions.LiveAudioAuthority.1
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.baidu.homework.router.service.IApplyPermissionCallback
            public void onPermissionFail() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60344, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                LiveAudioAuthority.this.audioActionCallback(activity, 0, returnCallback);
            }

            @Override // com.baidu.homework.router.service.IApplyPermissionCallback
            public void onPermissionCancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60345, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                LiveAudioAuthority.this.audioActionCallback(activity, 0, returnCallback);
            }

            @Override // com.baidu.homework.router.service.IApplyPermissionCallback
            public void onPermissionSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60343, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The page receives status 1 first, and only then is micOn set to true, for
                // RoomBaseActivity hosts only.
                LiveAudioAuthority.this.audioActionCallback(activity, 1, returnCallback);
                Activity activity2 = activity;
                if (activity2 instanceof RoomBaseActivity) {
                    LivingRoomViewModel.getInstance((RoomBaseActivity) activity2).micOn.setValue(true);
                }
            }

            @Override // com.baidu.homework.router.service.IApplyPermissionCallback
            public void onHasAlwaysDeniedPermissionFail() {
            }
        });
    }
}
