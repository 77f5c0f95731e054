/*
 * JS bridge handler that turns a JSON request into an Nlog statistics event. handle reads "label"
 * and an optional "parms". Without parms it sends a bare event; otherwise it parses parms into a
 * map and flattens it into alternating key and value strings for sendStatWithExtras. Any exception
 * inside handle is caught and logged, and the shown code never invokes callback.
 */
package com.baidu.media;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.common.statistics.StatisticsBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import org.json.JSONObject;

public class StatSender3 implements JsBridgeHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public StatSender3() {
    }

    @Override
    public void handle(Activity activity, JSONObject jSONObject, JsCallback callback) {
        if (!PatchProxy.proxy(new Object[]{activity, jSONObject, callback}, (Object) this, changeQuickRedirect, false, 17980, new Class[]{Activity.class, JSONObject.class, JsCallback.class}, Void.TYPE).isSupported) {
            try {
                // A request without a label key is ignored and gets no log entry.
                if (jSONObject.has("label")) {
                    String string = jSONObject.optString("label");
                    String vvString = jSONObject.optString("parms");
                    // A missing or empty parms value sends the label alone.
                    if (TextUtils.isEmpty(vvString)) {
                        this.sendStat(string);
                        return;
                    }

                    Map<String, Object> map = GsonUtil2.parseJsonToClass(vvString, Map.class);
                    // A null or empty map returns without sending anything, not even the bare
                    // label.
                    if (map == null || map.isEmpty()) {
                        return;
                    }

                    // Sized for key/value pairs: {"a":"x","b":"y"} becomes ["a","x","b","y"], and
                    // null keys or values become "".
                    String[] parm = new String[map.size() * 2];
                    int n = 0;
                    for (Map.Entry entry : map.entrySet()) {
                        String k = entry.getKey() != null ? (String) entry.getKey() : "";
                        String v = entry.getValue() != null ? entry.getValue().toString() : "";
                        parm[n++] = k;
                        parm[n++] = v;
                    }
                    this.sendStatWithExtras(string, parm);
                }


            } catch (Throwable e) {
                WebEventSender.logger.e("sendStatWithExtras", " Exception" + e);
            }
            return;

        }
    }

    public void sendStatWithExtras(String label, String... extras) {
        if (!PatchProxy.proxy(new Object[]{label, extras}, this, changeQuickRedirect, false, 17981, new Class[]{String.class, String[].class}, Void.TYPE).isSupported) {
            StatisticsBase.onNlogStatEvent(label, extras);
        }
    }

    public void sendStat(String label) {
        if (!PatchProxy.proxy(new Object[]{label}, this, changeQuickRedirect, false, 17982, new Class[]{String.class}, Void.TYPE).isSupported) {
            // Logs the label before sending; the log text reuses the sendStatWithExtras name.
            WebEventSender.logInfo("sendStatWithExtras, " + label, "");
            StatisticsBase.onNlogStatEvent(label);
        }
    }
}
