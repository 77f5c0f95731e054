/*
 * Handles the applyAudioPermissionDialog web action: it requests audio permission through a dialog
 * and reports the outcome to the page as a JSON object with a permission code. onAction stores the
 * page callback in a field. The anonymous IApplyPermissionCallback then maps each result to a code
 * through returnCallback(int): 0 for success, 1 for failure, 2 for the always-denied failure.
 * Cancel sends no code.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import com.baidu.media.PermissionHelper2;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.router.service.IApplyPermissionCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.logger.LogcatHelper;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.plugin.permission.dialog.PermissionHelper;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "applyAudioPermissionDialog")
public class ApplyPermissionDialogAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read when a result arrives, not when the request starts, so a second onAction on the same
     * instance redirects replies from an earlier request to the newer callback.
     */
    private HybridWebView.ReturnCallback returnCallback = null;

    private void returnCallback(int permissionStatus) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(permissionStatus)}, this, changeQuickRedirect, false, 60294, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Skips silently when no callback was stored. If building the reply throws JSONException,
        // the stack trace is printed and no reply is sent.
        HybridWebView.ReturnCallback returnCallback = this.returnCallback;
        if (returnCallback != null) {
            JSONObject result = new JSONObject();
            try {
                result.put("permission", permissionStatus);
                returnCallback.call(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, callback}, this, changeQuickRedirect, false, 60293, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Null activity: no dialog is shown, the callback is not stored, and the page gets
            // nothing back.
            if (activity == null) {
                return;
            }
            this.returnCallback = callback;
            new PermissionHelper(activity).applyAudioPermissionWithDialog(activity, new IApplyPermissionCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPermissionSuccess() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60296, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    LogcatHelper.e("PermissionResult", ">>>>>>>>>>>>success");
                    ApplyPermissionDialogAction.this.returnCallback(0);
                }

                @Override
                public void onPermissionFail() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60297, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    LogcatHelper.e("PermissionResult", ">>>>>>>>>>>>fail");
                    ApplyPermissionDialogAction.this.returnCallback(1);
                }

                @Override
                public void onHasAlwaysDeniedPermissionFail() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60298, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    LogcatHelper.e("PermissionResult", ">>>>>>>>always fail");
                    ApplyPermissionDialogAction.this.returnCallback(2);
                }

                // Cancel sends no reply to the page; it hands this callback to
                // PermissionHelper2.applyPermission instead, and runs without a PatchProxy check.
                @Override
                public void onPermissionCancel() {
                    PermissionHelper2.applyPermission(this);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
