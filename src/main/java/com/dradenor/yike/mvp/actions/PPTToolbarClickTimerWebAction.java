/*
 * Handles the page's "ToolbarClickTimer" web action by writing the received parameters to the
 * error log. It sends no reply through the callback and changes no state.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import com.baidu.media.HybridLogger;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "ToolbarClickTimer")
public class PPTToolbarClickTimerWebAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        // When PatchProxy reports the call as supported, the method returns at once and the log
        // line below does not run.
        if (PatchProxy.proxy(new Object[]{activity, params, returnCallback}, this, changeQuickRedirect, false, 60506, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The whole JSONObject is concatenated into the message, so every field the page sent
        // appears in the log.
        HybridLogger.logError("ppt ToolbarClickTimer params [ " + params + " ] ");

    }

}
