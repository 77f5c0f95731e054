/*
 * Deprecated bridge action that opens a real-name dialog for the calling activity and hands it the
 * page's return callback. params are not read.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.media.RealNameDialog2;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 显示实名制
 */
@FeAction(name = "liveShowRealNameAlert")
@Deprecated
public class LiveShowRealNameAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 4695, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A new RealNameDialog2 is built on every call, so repeated calls from the page each
        // create their own dialog instance.
        new RealNameDialog2(activity).showDialog(callback);
    }

}
