/*
 * Reports the network type that NetStateChecker.getNetworkType returns as networkType, and whether
 * a Wi-Fi proxy is in use as isWifiProxy, in one reply.
 */
package com.dradenor.highschool.aisdk.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.highschool.aisdk.util.NetStateChecker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取网络类型,NetType
 */
@FeAction(name = "AI_NetworkType")
public class NetworkTypeAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject action, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, action, returnCallback}, this, changeQuickRedirect, false, 51339, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        JSONObject resuleObj = new JSONObject();
        // Any exception from the type lookup is logged and replaced with -2, so the reply still
        // carries a networkType.
        try {
            resuleObj.put("networkType", NetStateChecker.getNetworkType(activity));
        } catch (Exception e) {
            e.printStackTrace();
            resuleObj.put("networkType", -2);
        }

        // This call is outside the try. An exception here propagates out of onAction, and the page
        // gets no reply.
        resuleObj.put("isWifiProxy", NetStateChecker.isWifiProxy());
        returnCallback.call(resuleObj);
    }
}
