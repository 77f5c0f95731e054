/*
 * Walks a JSON object's top-level entries and passes each key with its value's string form to a
 * listener. A patch hook checked first may handle the call and skip the walk.
 */
package com.syronix.json;

import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;

import org.json.JSONObject;

public class JsonWalker {
    public static ChangeQuickRedirect changeQuickRedirect;
    public interface StepListener {

        void onStep(String key, String value);
    }

    // Passes every entry whose key and string value are both non-empty to the listener.
    public static void forEachNonEmpty(JSONObject jsonObject, StepListener stepListener) {
        if (PatchProxy.proxy(new Object[]{jsonObject, stepListener}, null,
                changeQuickRedirect, true,
                18749,
                new Class[]{JSONObject.class, StepListener.class},
                Void.TYPE).isSupported) {
            return;
        }
        // A null object has nothing to visit, so the listener is never called.
        if (jsonObject == null) {
            return;
        }

        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // optString gives non-string values as text, so numbers and nested objects also reach
            // the listener; e.g. 3 arrives as "3".
            String value = jsonObject.optString(key);
            if (TextUtil.isEmpty(key) || TextUtil.isEmpty(value)) {
                continue;
            }
            stepListener.onStep(key, value);
        }
    }
}
