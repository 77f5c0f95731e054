/*
 * Opens the app's system settings page through PermissionCheck.launchSettingPage and answers
 * immediately: 1 if the launch returned normally, 0 if it threw. No activity result is awaited, so
 * 1 reports only that the launch call succeeded, not that any setting changed.
 */
package com.dradenor.highschool.aisdk.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.permission.PermissionCheck;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打开 App 管理页面
 */
@FeAction(name = "AI_gotoAppSettings")
public class OpenAppSettingAction extends WebAction {

    /**
     * Request code handed to launchSettingPage. This class does not override onActivityResult, so
     * nothing here reads the code back.
     */
    public static final int REQUEST_CODE = 10001;

    public static ChangeQuickRedirect changeQuickRedirect;


    @Override
    public void onAction(final Activity activity, JSONObject action, final HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, action, returnCallback}, this, changeQuickRedirect, false, 51340, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            PermissionCheck.launchSettingPage(activity, REQUEST_CODE);
            // Reached only when launchSettingPage did not throw.
            handleResult(1, returnCallback);
        } catch (Exception e) {
            e.printStackTrace();
            handleResult(0, returnCallback);
        }
    }

    /**
     * Wraps the code as {"result": code} and sends it. A JSONException from put is only logged, so
     * the callback still receives an object, empty in that case.
     */
    private void handleResult(int result, HybridWebView.ReturnCallback returnCallback) {
        if (PatchProxy.proxy(new Object[]{new Integer(result), returnCallback}, this, changeQuickRedirect, false, 51341, new Class[]{Integer.TYPE, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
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
