/*
 * Builds a web action by name and runs it outside a page. The name is mapped to a class that is
 * made by reflection, or else the action is taken from the host delegate. Dispatch then feeds it
 * parsed JSON params and a callback tied to a new WebView, and records the call.
 */
package com.baidu.media;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.activity.web.WebActionManager;

import org.json.JSONObject;

public class WebActionDispatcher {
    public static WebAction createAction(String actionName) {
        WebAction webAction;
        try {
            String className = resolveActionClassName(actionName);
            if (TextUtils.isEmpty(className)) {
                return HybridManager.getInstance().getHostDelegate().getAction(actionName);
            }
            try {
                // Needs a public no-argument constructor; any load or creation failure falls back
                // to the host delegate's action.
                Class<?> actionClass = Class.forName(className);
                webAction = (WebAction) actionClass.newInstance();
                try {
                    // Actions that declare their own onActivityResult want activity results forwarded
                    actionClass.getDeclaredMethod("onActivityResult", ZybBaseActivity.class, WebView.class, Integer.TYPE, Integer.TYPE, Intent.class);
                    webAction.isNeedOnActiviyResult = true;
                } catch (Exception ignored) {
                }
            } catch (Exception ignored) {
                return HybridManager.getInstance().getHostDelegate().getAction(actionName);
            }
            return webAction;
        } catch (Exception e) {
            e.printStackTrace();
            // A null result here reaches dispatch, where calling onAction on it throws and is
            // logged by its catch.
            return null;
        }
    }

    public static void dispatch(Activity activity, String actionName, String params) {
        try {
            if (TextUtils.isEmpty(params)) {
                // A null or empty params string becomes an empty JSON object; invalid JSON throws
                // JSONException, which the catch below logs.
                params = "{}";
            }
            WebAction createAction = createAction(actionName);

            JSONObject jsonParams = new JSONObject(params);

            com.syronix.common.web.WebView webView = new com.syronix.common.web.WebView(activity);

            HybridWebView.ReturnCallback returnCallback = new HybridWebView.ReturnCallback("NATIVE_CALLBACK", webView);

            createAction.onAction(activity, jsonParams, returnCallback);

            ActionManager.getInstance().recordAction(actionName, jsonParams, returnCallback.getCallbackFun());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looked up in the generated action tables through WebActionManager.
     */
    public static String resolveActionClassName(String actionName) {
        return WebActionManager.findActionClassName(actionName);
    }
}
