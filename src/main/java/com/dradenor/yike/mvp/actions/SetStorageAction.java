/*
 * Stores one key/value string pair sent by the page for the "setStorageValueEx" action in
 * KeyValueStore, after logging the raw parameters. No reply is sent through the callback.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import com.baidu.media.KeyValueStore;
import com.baidu.media.LivingRoomLogger;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "setStorageValueEx")
public class SetStorageAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        // A supported PatchProxy result skips the body, so neither the log nor the store write
        // happens.
        if (PatchProxy.proxy(new Object[]{activity, params, returnCallback}, this, changeQuickRedirect, false, 60507, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        LivingRoomLogger.error("setStorageValue", params.toString() + "");

        // optString does not throw on a missing field, so a request that lacks "key" or "value"
        // still reaches putString with default text instead of failing.
        KeyValueStore.putString(params.optString("key"), params.optString("value"));
    }
}
