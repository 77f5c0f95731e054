/*
 * Handles the "corebusInteractResult" request from a web page by passing the page's JSON and its
 * return callback to the IInteractResultService that ControllerProvider supplies. onAction drops
 * the request when the activity or the parameter object is null, and interactResultParse then
 * looks up the service and forwards the call. If no service is registered, the request ends
 * without any call back to the page.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.media.ControllerProvider;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.plugin.plugin.interact.IInteractResultService;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "corebusInteractResult")
public class CorebusInteractResultAction extends WebAction {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 答题结果显示
     */
    private void interactResultParse(Activity activity, JSONObject param, HybridWebView.ReturnCallback returnCallback) {
        if (PatchProxy.proxy(new Object[]{activity, param, returnCallback}, this, changeQuickRedirect, false, 4541, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The service is looked up on every call and not kept in a field, so one registered after
        // this action was created is still found.
        IInteractResultService interactResultService = ControllerProvider.getInstance().getManager(IInteractResultService.class);
        if (interactResultService != null) {
            interactResultService.parseInteractResult(activity, param, returnCallback);
        }
    }

    @Override
    public void onAction(Activity activity, JSONObject param, final HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, param, returnCallback}, this, changeQuickRedirect, false, 4540, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both checks run before the lookup, so the service never receives a null activity or
        // param from this action.
        if (activity == null || param == null) {
            return;
        }
        interactResultParse(activity, param, returnCallback);
    }
}
