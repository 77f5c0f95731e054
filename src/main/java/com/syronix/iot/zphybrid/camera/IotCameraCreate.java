/*
 * Starts the camera preview for a web-page request and answers with a status flag and a message.
 * onAction saves the activity and reply callback, then applyPermission makes sure the camera
 * permission is held, asking the user if needed, before onPermissionGranted starts the preview.
 * The grant may arrive later from an asynchronous prompt, so the saved fields carry the request
 * into whichever handler runs. A missing permission service ends the request with a not-found
 * reply, and a denial ends it in onPermissionDenied.
 */
package com.syronix.iot.zphybrid.camera;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;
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

@FeAction(name = IotCameraCreate.ACTION)
public class IotCameraCreate extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String ACTION = "iot_createCamera";
    private static final String TAG = "IotCameraCreate";

    protected Activity activity;
    protected HybridWebView.ReturnCallback returnCallback;

    @Override
    public void onAction(Activity activity, JSONObject paramJson, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        // When the Robust redirect reports the call as handled, the body is skipped; each method
        // and lambda here opens with the same guard.
        if (PatchProxy.proxy(new Object[]{activity, paramJson, returnCallback}, this, changeQuickRedirect, false, 40865, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Kept in fields because the granted handler may run after the prompt, when these
        // parameters are out of reach.
        this.activity = activity;
        this.returnCallback = returnCallback;
        applyPermission(ACTION, Manifest.permission.CAMERA);
    }

    private void applyPermission(String action, String permission) throws JSONException {
        if (PatchProxy.proxy(new Object[]{action, permission}, this, changeQuickRedirect, false, 40866, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        IPermissionCheckService checkService = ServiceFactory.getService(IPermissionCheckService.class);
        IPermissionApplyService applyService = ServiceFactory.getService(IPermissionApplyService.class);
        // Both services are needed, one to check at once and one to prompt; without either, the
        // request gets a not-found reply under this action name.
        if (applyService == null || checkService == null) {
            HybridActionManager.getInstance().callBackNotFoundAction(action, returnCallback);
            return;
        }
        if (checkService.hasPermissions(permission)) {
            // 权限已授予
            onPermissionGranted();
        } else {
            // The first lambda runs on grant and the second on denial; neither reads the list it
            // is given.
            applyService.checkPermission(grantedList -> {
                if (PatchProxy.proxy(new Object[]{grantedList}, this, changeQuickRedirect, false, 40870, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                onPermissionGranted();
            }, deniedList -> {
                if (PatchProxy.proxy(new Object[]{deniedList}, this, changeQuickRedirect, false, 40869, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                onPermissionDenied();
            }, permission);
        }
    }

    private void onPermissionGranted() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 40867, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Stays 1 unless startPreview returns a non-empty string; an empty or null result counts
        // as success.
        int isSuccess = 1;
        CameraManager cameraManager = CameraManager.getInstance();
        // The preview goes into the auto_hide_layout container of the saved activity, so that view
        // must be present in its layout.
        String error = cameraManager.startPreview(activity, true, (ViewGroup) activity.findViewById(R.id.auto_hide_layout));
        if(!TextUtils.isEmpty(error)){
            isSuccess = 0;
        }
        // For example, an empty error gives (1, ""), while an error "busy" gives (0, "busy").
        JsCallbackHelper.INSTANCE.sendResult(isSuccess,isSuccess == 1 ? "" : error,TAG,returnCallback);
    }

    private void onPermissionDenied() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 40868, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // A denial only sends this fixed message; the camera is not touched.
        JsCallbackHelper.INSTANCE.sendSuccess("error: permission denied",TAG,returnCallback);
    }
}
