/*
 * Takes a picture for a web page and returns the image file as Base64 text. onAction saves the
 * activity and reply callback, applyPermission makes sure the camera permission is held, prompting
 * if needed, and onPermissionGranted asks CameraManager for a shot. Errors can arrive two ways: as
 * the string takePicture returns straight away, or later through its callback alongside the file
 * path. On a clean result the callback reads the whole file, encodes it and sends the text back
 * through the saved callback.
 */
package com.syronix.iot.zphybrid.camera;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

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

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = IotCameraTake.ACTION)
public class IotCameraTake extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String ACTION = "iot_takePicture";
    private static final String TAG = "IotCameraTake";
    private Activity activity;
    private HybridWebView.ReturnCallback returnCallback;

    @Override
    public void onAction(Activity activity, JSONObject paramJson, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, paramJson, returnCallback}, this, changeQuickRedirect, false, 40883, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored because both the permission handlers and the picture callback may run after
        // onAction returns.
        this.activity = activity;
        this.returnCallback = returnCallback;
        applyPermission(ACTION, Manifest.permission.CAMERA);
    }

    private void applyPermission(String action, String permission) throws JSONException {
        if (PatchProxy.proxy(new Object[]{action, permission}, this, changeQuickRedirect, false, 40884, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        IPermissionCheckService checkService = ServiceFactory.getService(IPermissionCheckService.class);
        IPermissionApplyService applyService = ServiceFactory.getService(IPermissionApplyService.class);
        // Without both permission services the request is answered as a not-found action instead
        // of taking a picture.
        if (applyService == null || checkService == null) {
            HybridActionManager.getInstance().callBackNotFoundAction(action, returnCallback);
            return;
        }
        if (checkService.hasPermissions(permission)) {
            // 权限已授予
            onPermissionGranted();
        } else {
            // The grant lambda goes on to take the picture, the denial lambda sends the denial
            // text; their lists are not read.
            applyService.checkPermission(grantedList -> {
                if (PatchProxy.proxy(new Object[]{grantedList}, this, changeQuickRedirect, false, 40889, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                onPermissionGranted();
            }, deniedList -> {
                if (PatchProxy.proxy(new Object[]{deniedList}, this, changeQuickRedirect, false, 40888, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                onPermissionDenied();
            }, permission);
        }
    }

    private void onPermissionGranted() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 40885, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        CameraManager cameraManager = CameraManager.getInstance();
        // The lambda receives the saved file path and an error text; a non-empty error wins over
        // the path.
        String error = cameraManager.takePicture(activity,(paths,error1)->{
            if (PatchProxy.proxy(new Object[]{paths, error1}, this, changeQuickRedirect, false, 40887, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Any non-empty error1 is sent back as it is, and the file is not read.
            if(!TextUtils.isEmpty(error1)){
                JsCallbackHelper.INSTANCE.sendSuccess(error1,TAG,returnCallback);
            }else {
                File file = new File(paths);
                // Reads the whole image into memory at once, so memory use grows with the picture
                // size.
                byte[] bytes = kotlin.io.FilesKt.readBytes(file);
                // NO_WRAP keeps the Base64 text on one line with no line breaks, so the page
                // receives a single string.
                String encode = Base64.encodeToString(bytes, Base64.NO_WRAP);
                JsCallbackHelper.INSTANCE.sendError(encode,TAG,returnCallback);
            }
        });
        // This checks the string takePicture returns at once; a non-empty value is sent straight
        // away, apart from anything the callback sends.
        if(!TextUtils.isEmpty(error)){
            JsCallbackHelper.INSTANCE.sendSuccess(error,TAG,returnCallback);
        }
    }

    private void onPermissionDenied() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 40886, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Denial sends only this fixed text; no picture is taken.
        JsCallbackHelper.INSTANCE.sendSuccess("error: permission denied",TAG,returnCallback);
    }
}
