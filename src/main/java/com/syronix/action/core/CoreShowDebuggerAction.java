/*
 * Handles the "core_showDebuger" web action. After the Robust patch check, it fetches the host
 * delegate's debug page implementation without using the result, then answers the callback through
 * the action manager's not-found path under that same name.
 */
package com.syronix.action.core;

import android.app.Activity;

import com.baidu.media.HybridManager;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.action.HybridActionManager;
import com.syronix.action.base.HybridWebAction;

import org.json.JSONException;
import org.json.JSONObject;

public class CoreShowDebuggerAction extends HybridWebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback callback) throws JSONException {

        // Robust hot-patch gate: if a loaded patch takes this call, the patch has already run and
        // the body below is skipped.
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, callback}, this, changeQuickRedirect, false, 17590, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        HybridManager.getInstance().getHostDelegate().getDebugPageImpl();
        HybridActionManager.getInstance().callBackNotFoundAction("core_showDebuger", callback);
    }
}
