/*
 * Handles a JSON operate request by reading or writing a per-user string through LiveKvUtils and
 * reporting a value to the callback under local_value. Type "0", the default, reads operate_key.
 * Type "1" writes operate_value under that key and reports an empty string. Any other type reports
 * an empty string without touching storage. Nothing happens when the patch proxy handles the call
 * or when the JSON is null or empty, and any Throwable is printed rather than passed on.
 */
package com.baidu.media;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class OperateHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public OperateHandler() {
    }

    public void handleOperate(Activity activity, JSONObject jsonObject, ActionCallback4 callback) {
        JSONObject result;
        if (!PatchProxy.proxy(new Object[]{activity, jsonObject, callback}, this, changeQuickRedirect, false, 17933,
                new Class[]{Activity.class, JSONObject.class, ActionCallback4.class}, void.class).isSupported
                && jsonObject != null) {
            try {
                if (jsonObject.length() != 0) {
                    jsonObject.optString("biz_key", "common");
                    String type = jsonObject.optString("operate_type", "0");
                    String key = jsonObject.optString("operate_key", "");
                    String valueToSet = jsonObject.optString("operate_value", "");
                    String value = "";
                    if ("0".equals(type)) {
                        String dbValue = LiveKvUtils.getStringForUser(key);
                        // A missing stored value is reported as an empty string, never null.
                        if (dbValue == null) {
                            dbValue = "";
                        }

                        value = dbValue;
                    } else if ("1".equals(type)) {
                        LiveKvUtils.putStringForUser(key, valueToSet);
                    }

                    // For a read of forbid_guide, the per-user value is replaced by
                    // LiveKvUtils.getString's value, with null turned into "".
                    if (key.equals("forbid_guide") && "0".equals(type)) {
                        String localValue = LiveKvUtils.getString(key);
                        value = localValue != null ? localValue : "";
                    }

                    if (callback != null) {
                        result = new JSONObject();
                        result.put("local_value", value);
                        callback.onResult(result);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

    }
}
