/*
 * Turns an action's JSON into a statistics event sent through StatisticsBase.onNlogStatEvent.
 * Without a "label" key nothing is sent. An empty or missing "params" sends a label-only event.
 * Otherwise params is parsed as a JSON map and flattened into alternating key and value strings.
 * handle forwards to handleAction, which catches and logs any Throwable. A hot patch can take over
 * each public step.
 */
package com.baidu.media;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.common.statistics.StatisticsBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class StatSender implements ActionHandler2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 发送日志参数
     *
     * @param jsonObject 日志参数
     */
    @Override
    public void handle(Activity activity, JSONObject jsonObject, ActionCallback4 callback) {
        handleAction(activity, jsonObject, callback);
    }

    public void handleAction(Activity activity, JSONObject jsonObject, ActionCallback4 callback) {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, callback}, this, changeQuickRedirect, false, 17967, new Class[]{Activity.class, JSONObject.class, ActionCallback4.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (jsonObject.has("label")) {
                String label = jsonObject.optString("label");
                String paramsStr = jsonObject.optString("params");
                // optString returns an empty string for a missing key, so an absent params field
                // also takes the label-only path.
                if (TextUtils.isEmpty(paramsStr)) {
                    sendStat(label);
                } else {
                    Map<String, Object> map = GsonUtil2.parseJsonToClass(paramsStr, Map.class);
                    // If params is present but parses to null or an empty map, no event is sent at
                    // all, not even a label-only one.
                    if (null == map || map.isEmpty()) {
                        return;
                    }
                    Set<Map.Entry<String, Object>> entrySet = map.entrySet();
                    int i = 0;
                    // The array is twice the entry count and is filled pairwise: {"a":"x","b":"y"}
                    // becomes ["a","x","b","y"].
                    String[] params = new String[2 * map.size()];
                    for (Map.Entry<String, Object> entry : entrySet) {
                        String first = "";
                        String second = "";
                        // A null key or value becomes an empty string, so the array never holds
                        // null.
                        if (entry.getKey() != null) {
                            first = entry.getKey();
                        }
                        if (entry.getValue() != null) {
                            second = entry.getValue().toString();
                        }
                        params[i++] = first;
                        params[i++] = second;

                    }
                    sendStatWithExtras(label, params);
                }
            }
        } catch (Throwable e) {
            // Any failure, including a null jsonObject or a parse error, ends here, and no event
            // is sent.
            LogUtil2.logger.e("sendStatWithExtras", " Exception" + e);
        }
    }

    public void sendStatWithExtras(String label, String... params) {
        if (PatchProxy.proxy(new Object[]{label, params}, this, changeQuickRedirect, false, 17968, new Class[]{String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsBase.onNlogStatEvent(label, params);
    }

    public void sendStat(String label) {
        if (PatchProxy.proxy(new Object[]{label}, this, changeQuickRedirect, false, 17969, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the label-only path writes this info log; the path with extras logs nothing.
        LogUtil2.logInfo("sendStatWithExtras, " + label, "");
        StatisticsBase.onNlogStatEvent(label);
    }
}
