/*
 * Answers the web page's query about one Android permission, named in the request's
 * android_permission field. It replies through the callback with {"result": code}. The code is
 * picked in order: 2 when no name is given, 1 when the permission is granted, 3 when the system
 * says a rationale should be shown, and 0 otherwise.
 */
package com.dradenor.highschool.aisdk.actions;

import android.app.Activity;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.permission.PermissionCheck;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 权限检测
 */
@FeAction(name = "AI_checkPermission")
public class CheckPermissionAction extends WebAction {
    /**
     * Robust hook that PatchProxy reads at the top of each method of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject action, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        // If PatchProxy reports that an installed patch handled the call, the body below is
        // skipped.
        if (PatchProxy.proxy(new Object[]{activity, action, returnCallback}, this, changeQuickRedirect, false, 51330, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        String permission = action.optString("android_permission");

        JSONObject resultObject = new JSONObject();
        // optString returns an empty string for a missing key, so an absent field also replies 2
        // and no permission lookup is made.
        if (TextUtils.isEmpty(permission)) {
            resultObject.put("result", 2);
        } else if (PermissionCheck.hasPermissions(activity, permission)) {
            resultObject.put("result", 1);
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            resultObject.put("result", 3);
        } else {
            resultObject.put("result", 0);
        }
        returnCallback.call(resultObject);
    }
}
