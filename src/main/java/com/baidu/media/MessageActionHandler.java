/*
 * Shows the "message" field of an action's JSON params as a short toast; handle simply forwards to
 * handleMessage.
 */
package com.baidu.media;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class MessageActionHandler implements ActionHandler2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void handle(Activity activity, JSONObject params, ActionCallback4 callback) {
        handleMessage(activity, params, callback);
    }

    public void handleMessage(Activity activity, JSONObject params, ActionCallback4 callback) {
        // Null params skip everything, and the callback is not invoked on any path.
        if (!PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 18094, new Class[]{Activity.class, JSONObject.class, ActionCallback4.class}, Void.TYPE).isSupported && params != null) {
            try {
                // optString yields an empty string rather than throwing when "message" is missing.
                String message = params.optString("message");
                params.optInt("super_is_nav");
                ToastUtils.showShortToast(message);
            } catch (Exception ignored) {
            }
        }
    }
}
