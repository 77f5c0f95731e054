/*
 * Registers the "backup_FIRE" web action as a thin wrapper over CoreFePayAction. It logs the call,
 * then passes the request and later activity results to the parent class unchanged, unless a
 * Robust patch takes over the call first.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.content.Intent;

import com.baidu.media.FePayLogger;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.action.core.CoreFePayAction;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "backup_FIRE")
public class BackUpCorePayAction extends CoreFePayAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jSONObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jSONObject, returnCallback}, this, changeQuickRedirect, false, 4470, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        FePayLogger.log("BackUpCorePayAction fe pay isNewSdk go newPay");
        // The activity, parameters and callback are forwarded untouched, so all payment handling
        // stays in CoreFePayAction.
        super.onAction(activity, jSONObject, returnCallback);
    }

    @Override
    public void onActivityResult(Activity activity, HybridWebView hybridWebView, int i, int i2, Intent intent) {
        if (PatchProxy.proxy(new Object[]{activity, hybridWebView, new Integer(i), new Integer(i2), intent}, this, changeQuickRedirect, false, 4471, new Class[]{Activity.class, HybridWebView.class, Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without this forwarding, the parent would not see activity results, because this
        // override replaces its handling.
        super.onActivityResult(activity, hybridWebView, i, i2, intent);
    }
}
