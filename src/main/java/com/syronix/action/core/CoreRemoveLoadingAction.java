/*
 * Hides the loading view of the hosting page through two entry points. onAction accepts any
 * Activity and acts only if it implements LoadViewControl, while action receives a
 * ForbidBackActivity and hides its load view directly. Neither path calls back to the page.
 */
package com.syronix.action.core;

import android.app.Activity;

import com.baidu.media.ForbidBackActivity;
import com.baidu.media.LoadViewControl;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.action.base.BaseHybridPageAction;

import org.json.JSONException;
import org.json.JSONObject;

public class CoreRemoveLoadingAction extends BaseHybridPageAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    @Deprecated
    public String getActionName() {
        // Marked deprecated, yet still returned as this action's name.
        return "core_removeLoading";
    }

    @Override
    public void onAction(Activity activity, JSONObject param, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, param, callback}, this, changeQuickRedirect, false, 17579, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        // Other activity types are silently ignored.
        if (activity instanceof LoadViewControl) {
            ((LoadViewControl) activity).hideLoadView();
        }
    }

    @Override
    public void action(ForbidBackActivity activity, JSONObject param, HybridWebView.ReturnCallback callback) throws JSONException {
        // Same patch check as onAction, under its own id.
        if (PatchProxy.proxy(new Object[]{activity, param, callback}, this, changeQuickRedirect, false, 17580, new Class[]{ForbidBackActivity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.hideLoadView();
    }
}
