/*
 * Stops the camera preview for a web-page request, after the same camera-permission check that the
 * other camera actions run. onAction keeps the activity and reply callback in fields,
 * applyPermission checks or prompts for the camera permission, and onPermissionGranted removes the
 * preview from the activity's auto_hide_layout container. Because the grant can come later from an
 * asynchronous prompt, the handlers rely on those fields rather than on parameters. A missing
 * permission service gives a not-found reply, and a denial gives a fixed message.
 */
package com.syronix.iot.zphybrid.camera;

import android.Manifest;
import android.app.Activity;
import android.view.ViewGroup;

import com.baidu.media.JsCallbackHelper;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.permission.api.IPermissionApplyService;
import com.baidu.homework.permission.api.IPermissionCheckService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.action.HybridActionManager;
import com.syronix.iot.zphybrid.R;
import com.dradenor.annotation.FeAction;
import com.dradenor.router.ServiceFactory;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = IotCameraRelease.ACTION)
public class IotCameraRelease extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String ACTION = "iot_releaseCamera";
    private static final String TAG = "IotCameraRelease";
    private HybridWebView.ReturnCallback returnCallback;
    /**
     * Needed by the granted handler to find the preview container, which may run after onAction
     * has returned.
     */
    private Activity activity;

    @Override
    public void onAction(Activity activity, JSONObject paramJson, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, paramJson, returnCallback}, this, changeQuickRedirect, false, 40877, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both fields must be set before applyPermission, since it may call the granted handler at
        // once.
        this.activity = activity;
        this.returnCallback = returnCallback;
        applyPermission(ACTION, Manifest.permission.CAMERA);
    }

    private void applyPermission(String action, String permission) throws JSONException {
        if (PatchProxy.proxy(new Object[]{action, permission}, this, changeQuickRedirect, false, 40878, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        IPermissionCheckService checkService = ServiceFactory.getService(IPermissionCheckService.class);
        IPermissionApplyService applyService = ServiceFactory.getService(IPermissionApplyService.class);
        // Either service missing means the permission cannot be resolved, so the request is closed
        // as a not-found action.
        if (applyService == null || checkService == null) {
            HybridActionManager.getInstance().callBackNotFoundAction(action, returnCallback);
            return;
        }
        // When the permission is already held, the preview stops at once with no prompt.
        if (checkService.hasPermissions(permission)) {
            // 权限已授予
            onPermissionGranted();
        } else {
            // Grant leads to stopping the preview, denial to the fixed message; the lists handed
            // to the lambdas are ignored.
            applyService.checkPermission(grantedList -> {
                if (PatchProxy.proxy(new Object[]{grantedList}, this, changeQuickRedirect, false, 40882, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                onPermissionGranted();
            }, deniedList -> {
                if (PatchProxy.proxy(new Object[]{deniedList}, this, changeQuickRedirect, false, 40881, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                onPermissionDenied();
            }, permission);
        }
    }

    private void onPermissionGranted() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 40879, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        CameraManager cameraManager = CameraManager.getInstance();
        // Looks the container up in the saved activity, so the same layout id used when starting
        // must be present.
        cameraManager.stopPreview((ViewGroup) activity.findViewById(R.id.auto_hide_layout));
        // Replies with an empty string right after stopping; no outcome of stopPreview is
        // reported.
        JsCallbackHelper.INSTANCE.sendError("",TAG,returnCallback);
    }

    private void onPermissionDenied() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 40880, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // On denial the preview is left as it is and only this message is sent.
        JsCallbackHelper.INSTANCE.sendSuccess("error: permission denied",TAG,returnCallback);
    }
}
