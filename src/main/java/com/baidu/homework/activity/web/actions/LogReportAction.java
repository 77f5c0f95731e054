/*
 * Turns a page log request into a LiveStatLogger event. It reads "pid" and "event", flattens the
 * optional "data" object into one string array of alternating keys and values, and passes all
 * three to LiveStatLogger.logEvent. Nothing is sent back through the callback.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.media.LiveStatLogger;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * jsbridge log report
 *
 */

public class LogReportAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject param, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, param, callback}, this, changeQuickRedirect, false, 4698, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported || param == null) {
            return;
        }
        try {
            String pid = param.optString(
                    //pid
                    "pid");
            String event = param.optString(
                    //event
                    "event");
            // Filled in pairs, so index 2i holds a key and 2i+1 holds its value; for example, data
            // {"a":1,"b":"x"} becomes ["a","1","b","x"], with non-string values turned into text
            // by optString. The pair order follows the JSONObject's key iteration.
            ArrayList<String> arrData = new ArrayList<String>();
            JSONObject jsonData = param.optJSONObject(
                    //data
                    "data");
            // Stays null when "data" is missing or is not an object, so logEvent receives null; an
            // empty "data" object yields a zero-length array instead.
            String[] data = null;
            if (jsonData != null) {

                Iterator iterator = jsonData.keys();
                while (iterator.hasNext()) {

                    String key = (String) iterator.next();
                    String value = jsonData.optString(key);
                    if (key != null && value != null) {
                        arrData.add(key);
                        arrData.add(value);
                    }
                }
                data = arrData.toArray(new String[arrData.size()]);
            }
            LiveStatLogger.logEvent(pid, event, data);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
