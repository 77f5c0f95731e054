/*
 * Lets the page store and read strings in memory, either in a map held by each ZybBaseActivity or
 * in the map from ZybBaseActivity.getGlobalWebData. "op" picks "set" or "get", "k" and "v" give
 * the key and value, and "g" equal to the string "true" picks the global map. Hosts that are not a
 * ZybBaseActivity are ignored.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import androidx.collection.SimpleArrayMap;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONObject;

/**
 * H5存取Activity中的内存数据，在App退出的时候数据将失效
 */
@FeAction(name = "memData")
public class MemDataWebAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject param,
                         HybridWebView.ReturnCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, param, callback}, this, changeQuickRedirect, false, 4705, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported || !(activity instanceof ZybBaseActivity)) {
            return;
        }
        String operator = param.optString("op");
        SimpleArrayMap<String, String> memData;
        String scope = param.optString("g");
        if ("true".equals(scope)) { // global
            memData = ZybBaseActivity.getGlobalWebData();
        } else {
            memData = ((ZybBaseActivity)activity).getLocalWebData();
        }
        // A set sends no reply, and a missing "k" or "v" stores an empty string because optString
        // returns "" for absent keys. Op values other than "set" and "get" do nothing.
        if ("set".equals(operator)) {
            String k = param.optString("k");
            String v = param.optString("v");
            if (k != null && v != null) {
                memData.put(k, v);
            }
        } else if ("get".equals(operator)) {
            String k = param.optString("k");
            if (k != null) {
                try {
                    JSONObject ret = new JSONObject();
                    // A key that was never set gives null from the map, and JSONObject.put with
                    // null removes the entry, so the reply is an empty object.
                    ret.put("result", memData.get(k));
                    callback.call(ret);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
