/*
 * Looks up a string in KeyValueStore under the "key" the page sends and replies with a one-entry
 * object mapping that key to the stored value.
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

@FeAction(name = "getStorageValueEx")
public class GetStorageAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity paramActivity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {

        if (PatchProxy.proxy(new Object[]{paramActivity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 60325, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {

            return;
        }
        String key = jsonObject.optString("key");
        String value = KeyValueStore.getString(key);
        // A missing value becomes an empty string so the reply always contains the key, e.g. an
        // unknown key "k" replies {"k":""}.
        if (value == null) {
            value = "";
        }
        JSONObject jsonReturn = new JSONObject();
        jsonReturn.put(key, value);
        LivingRoomLogger.error("getStorageValue", jsonObject.toString() + ", return = " + jsonReturn.toString());
        // Unlike the other actions, the JSONObject itself is passed to the callback, not its
        // string form.
        returnCallback.call(jsonReturn);
    }
}
