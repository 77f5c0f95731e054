/*
 * Opens the landscape camera screen with PhotoUtils.PhotoId.ASK. When that screen returns with
 * this action's request code, the web view reloads whatever the result code is. No data from the
 * result is read, and nothing is sent back through the callback.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.common.camera.CameraActivity;
import com.baidu.homework.common.photo.PhotoUtils;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拍照搜题 action
 */
public class OpenCameraAction extends WebAction {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Generated once when the class loads, keeping the camera screen's result apart from requests
     * made by other actions.
     */
    private static final int REQUEST_CODE_OPEN_CAMERA = WebAction.generateRequestCode();

    @Override
    public void onAction(final Activity activity, JSONObject param, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, param, callback}, this, changeQuickRedirect, false, 4712, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = CameraActivity.createLandscape(activity, PhotoUtils.PhotoId.ASK);
        activity.startActivityForResult(intent, REQUEST_CODE_OPEN_CAMERA);
    }

    @Override
    public void onActivityResult(Activity activity,
                                 final HybridWebView webView, int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{activity, webView, new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 4713, new Class[]{Activity.class, HybridWebView.class, Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Canceled and successful returns both reload; results with other request codes are
        // ignored.
        if (requestCode == REQUEST_CODE_OPEN_CAMERA) {
            webView.reload();
        }
    }
}
