/*
 * Switches the camera flash on or off for a web-page request. onAction reads the wanted state from
 * the "light" parameter into a field, then applyPermission confirms the camera permission,
 * prompting if needed, before onPermissionGranted applies the state to the shared CameraManager.
 * The field bridges the gap between the request and a grant that may come later from the prompt. A
 * missing permission service gives a not-found reply, and a denial gives a fixed message.
 */
package com.syronix.iot.zphybrid.camera;

import android.Manifest;
import android.app.Activity;

import com.baidu.media.JsCallbackHelper;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.permission.api.IPermissionApplyService;
import com.baidu.homework.permission.api.IPermissionCheckService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.action.HybridActionManager;
import com.dradenor.annotation.FeAction;
import com.dradenor.router.ServiceFactory;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = IotCameraLightning.ACTION)
public class IotCameraLightning extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String ACTION = "iot_lightCamera";
    private static final String TAG = "IotCameraLightning";
    /**
     * Holds the requested flash state until the granted handler runs; each request overwrites it.
     */
    private boolean light = false;
    /**
     * Saved so either permission handler can answer the request that started it.
     */
    private HybridWebView.ReturnCallback returnCallback;

    @Override
    public void onAction(Activity activity, JSONObject paramJson, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, paramJson, returnCallback}, this, changeQuickRedirect, false, 40871, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        this.returnCallback = returnCallback;
        // A missing key or a value that is not a boolean gives false, so a request without "light"
        // turns the flash off.
        light = paramJson.optBoolean("light",false);
        applyPermission(ACTION, Manifest.permission.CAMERA);
    }

    private void applyPermission(String action, String permission) throws JSONException {
        if (PatchProxy.proxy(new Object[]{action, permission}, this, changeQuickRedirect, false, 40872, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        IPermissionCheckService checkService = ServiceFactory.getService(IPermissionCheckService.class);
        IPermissionApplyService applyService = ServiceFactory.getService(IPermissionApplyService.class);
        // Without both services the request cannot be checked or prompted, so it is answered as a
        // not-found action.
        if (applyService == null || checkService == null) {
            HybridActionManager.getInstance().callBackNotFoundAction(action, returnCallback);
            return;
        }
        if (checkService.hasPermissions(permission)) {
            // 权限已授予
            onPermissionGranted();
        } else {
            // The grant lambda applies the flash, the denial lambda replies with the denial text;
            // the lists passed in are not read.
            applyService.checkPermission(grantedList -> {
                if (PatchProxy.proxy(new Object[]{grantedList}, this, changeQuickRedirect, false, 40876, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                onPermissionGranted();
            }, deniedList -> {
                if (PatchProxy.proxy(new Object[]{deniedList}, this, changeQuickRedirect, false, 40875, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                onPermissionDenied();
            }, permission);
        }
    }

    private void onPermissionGranted() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 40873, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        CameraManager cameraManager = CameraManager.getInstance();
        // No result from this call is inspected before replying.
        cameraManager.setFlashEnabled(light);
        // The reply carries an empty string once the flash call returns.
        JsCallbackHelper.INSTANCE.sendError("",TAG,returnCallback);
    }

    private void onPermissionDenied() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 40874, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Denial sends only this fixed text, and the flash is left as it was.
        JsCallbackHelper.INSTANCE.sendSuccess("error: permission denied",TAG,returnCallback);
    }
}
