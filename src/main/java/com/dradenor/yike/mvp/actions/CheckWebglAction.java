/*
 * Stores the page's WebGL support result from the checkWebgl web action in MvpDevPerCheckHelper as
 * a code: 1 when support is true, 2 when false. Nothing is sent back to the page.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import com.baidu.media.AppLogger;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.util.deviceperformance.MvpDevPerCheckHelper;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "checkWebgl")
public class CheckWebglAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 60301, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // getBoolean throws JSONException when support is missing or not a boolean, and onAction
        // passes it to its caller; a null payload fails here too.
        boolean support = jsonObject.getBoolean("support");
        AppLogger.logError("support:" + support);
        MvpDevPerCheckHelper.setSupportWebgl(!support ? 2 : 1);
    }
}
