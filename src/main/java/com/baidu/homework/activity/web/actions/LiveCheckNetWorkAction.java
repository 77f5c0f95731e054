/*
 * Handles "liveCheckNetWork". It picks a host and a ping count from params, falling back to the
 * app's own host and 3 pings, and submits them to NetPinger. The result comes back later through
 * the ResultCallback16 listener and is returned to the page as {"time": value}.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.media.UrlParser;
import com.baidu.media.NetPinger;
import com.baidu.media.AppContext2;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "liveCheckNetWork")
public class LiveCheckNetWorkAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity context, JSONObject params, final HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{context, params, returnCallback}, this, changeQuickRedirect, false, 4664, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported)
            return;
        if (context == null || params == null) {
            return;
        }
        String host = params.optString("host");
        int count = params.optInt("count");

        // A missing or empty "host" falls back to the host part of AppContext2.getHost() as parsed
        // by UrlParser.
        if (TextUtils.isEmpty(host)) {
            host = UrlParser.parse(AppContext2.getHost()).getHost();
        }

        // A missing, zero or negative count becomes 3; for example, {"count":-1} pings 3 times.
        if (count <= 0) {
            count = 3;
        }
        // If even the fallback host is empty, the call ends quietly without a reply.
        if (TextUtils.isEmpty(host)) {
            return;
        }
        // submit keeps the listener reachable until the pinger delivers the result.
        NetPinger.INSTANCE.submit(host, count, new ResultCallback16<Integer>() {
            // Runs once the pinger delivers its value, which is then wrapped in a fresh JSON
            // object.
            public void callback(Integer value) {
                if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 4665, new Class[]{Integer.class}, Void.TYPE).isSupported)
                    return;
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("time", value);
                } catch (JSONException e) {
                    // If put fails, the error is printed and the empty object is still sent to the
                    // page.
                    e.printStackTrace();
                }
                // The reply is skipped when the page supplied no callback.
                if (returnCallback != null)
                    returnCallback.call(jsonObject);
            }
        }, "liveCheckNetWork");
    }
}
