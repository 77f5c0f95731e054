/*
 * Answers the page with the current network status as {"status": n}. The status is computed inside
 * a TaskHelper task, which first consults the patch proxy and then queries NetUtils. The resulting
 * object is forwarded to the page callback through thenOnMain.
 */
package com.syronix.action.core;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.NetUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.action.base.HybridWebAction;
import com.syronix.hybrid.util.HybridLogUtils;
import com.syronix.hybrid.util.TaskHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * js call to get network status
 */
public class CoreNetStatusAction extends HybridWebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject param, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, param, callback}, this, changeQuickRedirect, false, 17565, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        new TaskHelper<>(() -> {
            // A second patch hook, static this time, can supply the whole result object.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17566, new Class[0], JSONObject.class);
            if (proxyResult.isSupported) {
                return (JSONObject) proxyResult.result;
            }

            // 0: not connected; otherwise the mobile network class is mapped to a status, unknown classes give 5
            int status = 0;
            if (NetUtils.isNetworkConnected()) {
                // Classes 1 to 3 keep their value and 4 and 5 collapse to 4, so a class of 5 is
                // reported as status 4; any other class becomes 5.
                switch (NetUtils.getMobileNetworkClass()) {
                    case 1:
                        status = 1;
                        break;
                    case 2:
                        status = 2;
                        break;
                    case 3:
                        status = 3;
                        break;
                    case 4:
                    case 5:
                        status = 4;
                        break;
                    default:
                        status = 5;
                }
            }

            JSONObject jsonObject = new JSONObject();
            // A failing put is ignored, leaving an empty object.
            try {
                jsonObject.put("status", status);
            } catch (JSONException e) {
            }

            // Every computed status is logged before being returned.
            HybridLogUtils.e("status: ", jsonObject);
            return jsonObject;
        }).thenOnMain(result -> {
            // The callback receives the JSONObject itself, unlike the string replies of the other
            // actions here.
            callback.call(result);
        });
    }
}
