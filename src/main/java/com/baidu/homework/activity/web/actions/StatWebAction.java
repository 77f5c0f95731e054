/*
 * Forwards a web page's analytics event to StatisticsBase. onAction takes the event name from
 * action and flattens the optional params object into alternating key and value strings.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class StatWebAction extends WebAction {

    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 4774, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A request without action is dropped silently.
        if (params == null || !params.has("action")) {
            return;
        }

        String action = params.getString("action");
        String[] extras = null;
        if (params.has("params")) {
            JSONObject jsonObj = params.getJSONObject("params");
            // Two slots per entry, so {"a":1,"b":"x"} becomes ["a","1","b","x"], in iterator
            // order. An empty params object gives a zero-length array, which still takes the
            // extras overload below.
            extras = new String[jsonObj.length() * 2];
            int count = 0;
            Iterator keys = jsonObj.keys();
            while(keys.hasNext()) {
                String key = (String)keys.next();
                extras[count++] = key;
                extras[count++] = jsonObj.getString(key);
            }
        }
        if (extras == null) {
            StatisticsBase.onNlogStatEvent(action);
        } else {
            StatisticsBase.onNlogStatEvent(action, extras);
        }
    }
}
