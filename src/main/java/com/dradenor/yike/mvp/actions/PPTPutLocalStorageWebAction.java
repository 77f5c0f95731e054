/*
 * Stores a per-user string for the PutLocalStorage web action, which PPTGetLocalStorageWebAction
 * later reads back by the same key. It logs the parameters first and never calls the return
 * callback.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.media.HybridLogger;
import com.baidu.media.KeyValueStore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "PutLocalStorage")
public class PPTPutLocalStorageWebAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        // Returns at once when a hot patch handles this call.
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 60503, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        HybridLogger.logError("ppt PutLocalStorage params [ " + jsonObject + " ] ");
        String key = jsonObject.optString("key");
        // An absent value becomes "" through optString, so the stored string is then empty rather
        // than removed.
        String content = jsonObject.optString("value");
        // Requests with an empty or absent key are ignored after logging.
        if (!TextUtils.isEmpty(key)) {
            KeyValueStore.putStringForUser(key, content);
        }
    }
}
