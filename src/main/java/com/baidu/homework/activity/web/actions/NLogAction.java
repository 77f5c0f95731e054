/*
 * Sends a named statistics event from the page to StatisticsBase.onNlogStatEvent. An optional
 * "data" object is flattened into alternating key and value strings. Nothing is sent back through
 * the callback.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class NLogAction extends WebAction {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Instance fields that hold the JSON keys read in onAction.
     */
    String INPUT_NAME = "name";
    String INPUT_DATA = "data";

    @Override
    public void onAction(Activity activity, JSONObject param, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, param, callback}, this, changeQuickRedirect, false, 4708, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        String name = param.optString(INPUT_NAME);
        // A missing or empty "name" sends nothing.
        if (!TextUtils.isEmpty(name)) {
            JSONObject dataJson = param.optJSONObject(INPUT_DATA);
            // A missing or non-object "data" uses the one-argument form; an empty object still
            // takes the array form, with zero length.
            if (dataJson == null) {
                StatisticsBase.onNlogStatEvent(name);
            } else {
                // For example, data {"grade":3,"src":"h5"} becomes ["grade","3","src","h5"]; the
                // order follows the JSONObject's key iteration.
                ArrayList<String> dataArr = new ArrayList<String>();
                Iterator iterator = dataJson.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    String value = dataJson.optString(key);
                    if (key != null && value != null) {
                        dataArr.add(key);
                        dataArr.add(value);
                    }
                }
                String[] data = dataArr.toArray(new String[dataArr.size()]);
                StatisticsBase.onNlogStatEvent(name, data);
            }
        }
    }

}
