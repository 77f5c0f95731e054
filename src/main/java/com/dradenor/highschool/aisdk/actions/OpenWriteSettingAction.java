/*
 * Opens the system page where the user can let this app modify system settings, and answers the
 * web page after returning. onAction stores the callback in a field and calls
 * WriteSettingHelper.openPage. When the activity result arrives, onActivityResult sends the code
 * WriteSettingHelper.onActivityResult computes. If opening the page throws, 0 is sent at once
 * instead.
 */
package com.dradenor.highschool.aisdk.actions;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.highschool.aisdk.util.WriteSettingHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打开写设置页面
 */
@FeAction(name = "AI_gotoWriteSettings")
public class OpenWriteSettingAction extends WebAction {
    /**
     * Robust hook checked by each method below, including the activity result handler.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Callback from the latest onAction call, kept for onActivityResult. A second request before
     * the first result arrives replaces it, so only the newer caller is answered.
     */
    private HybridWebView.ReturnCallback returnCallback;

    @Override
    public void onAction(final Activity activity, JSONObject action, final HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, action, returnCallback}, this, changeQuickRedirect, false, 51342, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before openPage so it is already set when the result comes back.
        this.returnCallback = returnCallback;
        try {
            WriteSettingHelper.openPage(activity);
        } catch (Exception e) {
            e.printStackTrace();
            // No settings page was opened, so the reply of 0 is sent now rather than left waiting
            // for a result.
            handleResult(0, returnCallback);
        }
    }

    /**
     * Builds {"result": code} for both the immediate failure path and the activity result path. A
     * JSONException from put is only logged, and an empty object is sent.
     */
    private void handleResult(int result, HybridWebView.ReturnCallback returnCallback) {
        if (PatchProxy.proxy(new Object[]{new Integer(result), returnCallback}, this, changeQuickRedirect, false, 51344, new Class[]{Integer.TYPE, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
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

    /**
     * Runs after the user leaves the settings page and sends the delayed reply using the callback
     * stored by onAction.
     */
    @Override
    public void onActivityResult(Activity activity, HybridWebView webview, int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{activity, webview, new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 51343, new Class[]{Activity.class, HybridWebView.class, Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // The superclass handler runs first; the reply is sent after it returns.
        super.onActivityResult(activity, webview, requestCode, resultCode, data);

        // The requestCode is handed to WriteSettingHelper, which chooses the result code.
        // handleResult runs for every result delivered here, whatever its request code, and uses
        // whichever callback is currently stored.
        int result = WriteSettingHelper.onActivityResult(activity, requestCode);
        handleResult(result, returnCallback);
    }
}
