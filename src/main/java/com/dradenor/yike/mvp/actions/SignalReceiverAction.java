/*
 * Forwards the parameters of a "dispatchSignalAction" call from the page to
 * SignalTraceCollectorAssistant for tracing. The callback is never answered, whatever the outcome.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "dispatchSignalAction")
public class SignalReceiverAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        // A supported PatchProxy result returns before the trace call runs.
        if (PatchProxy.proxy(new Object[]{activity, params, returnCallback}, this, changeQuickRedirect, false, 60508, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any exception from the trace call is caught and printed here, so a malformed signal
        // cannot propagate out of onAction to the web view bridge.
        try {
            SignalTraceCollectorAssistant.trace2FromActionOfFeOrCocosSignal(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
