/*
 * Requests one Android permission, named by android_permission, and replies from listener
 * callbacks. An empty name replies 2 at once. Otherwise PermissionCheck.checkPermission receives
 * two listeners. The first replies 1. The second replies 3 when the system still allows a
 * rationale and 0 otherwise. These are the same codes that AI_checkPermission uses.
 */
package com.dradenor.highschool.aisdk.actions;

import android.app.Activity;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.baidu.media.ActionListener;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.permission.PermissionCheck;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取权限
 */
@FeAction(name = "AI_requestPermission")
public class RequestPermissionAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(final Activity activity, JSONObject action, final HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, action, returnCallback}, this, changeQuickRedirect, false, 51345, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        // Declared final so the second listener can capture it for the rationale check.
        final String permission = action.optString("android_permission");

        // optString gives an empty string for a missing key, so an absent name and an empty name
        // both reply 2, and no request is made.
        if (TextUtils.isEmpty(permission)) {
            handleResult(2, returnCallback);
            return;
        }
        PermissionCheck.checkPermission(activity,
                new ActionListener<List<String>>() {
                    // First listener, the path that replies 1. The permission list it receives is
                    // not examined.
                    @Override
                    public void onAction(List<String> data) {
                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 51348, new Class[]{List.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleResult(1, returnCallback);
                    }
                }, new ActionListener<List<String>>() {
                    // Second listener, the path for a refused request. It chooses between 3 and 0
                    // after the refusal has happened.
                    @Override
                    public void onAction(List<String> data) {
                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 51350, new Class[]{List.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // True means the user refused without choosing not to be asked again, so
                        // asking again is still possible (3). False means the refusal was with
                        // do-not-ask-again or the permission cannot be requested (0).
                        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                            handleResult(3, returnCallback);
                        } else {
                            handleResult(0, returnCallback);
                        }

                    }
                }, permission);
    }

    /**
     * Builds {"result": code} and sends it on the callback that onAction received and the
     * listeners captured. A JSONException from put is only logged, and an empty object is sent.
     */
    private void handleResult(int result, HybridWebView.ReturnCallback returnCallback) {
        if (PatchProxy.proxy(new Object[]{new Integer(result), returnCallback}, this, changeQuickRedirect, false, 51346, new Class[]{Integer.TYPE, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject resultObject = new JSONObject();
        try {
            resultObject.put("result", result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        returnCallback.call(resultObject);
    }
}
