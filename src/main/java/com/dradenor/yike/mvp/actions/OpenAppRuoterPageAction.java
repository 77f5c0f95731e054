/*
 * Handles the "openAppRuoterPage" request by reading a "url" parameter and opening it through
 * PageJumpHelper with the page's callback. Before the jump it sets two static PageJumpHelper
 * fields, so the chosen intent service and shell flag remain set after this call returns. A null
 * activity or parameter object makes the call do nothing.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import com.baidu.media.PageJumpHelper;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.arc.gate.Arc;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.preclass.PreTargetIntentImp;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "openAppRuoterPage")
public class OpenAppRuoterPageAction extends WebAction {
    private static final String TAG = "OpenAppRuoterPageAction";
    private static final String URL = "url";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 60492, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity != null && params != null) {
            String url = params.optString(URL);
            Arc.writeLogWithType("hall", 2, "FeAction_OpenAppRuoterPageAction", "onAction URL = " + url, "", "", "");
            // Set ahead of pageJumpWithCallback so the jump below runs with these static values;
            // each call installs a fresh PreTargetIntentImp.
            PageJumpHelper.targetIntentService = new PreTargetIntentImp();
            PageJumpHelper.useNewHybridShell = true;
            PageJumpHelper.pageJumpWithCallback(activity, url, callback);
        }
    }
}
