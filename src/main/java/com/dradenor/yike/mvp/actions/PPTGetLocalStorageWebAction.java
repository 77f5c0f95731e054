/*
 * Answers the GetLocalStorage web action with the per-user string stored under the given key, the
 * read side of PutLocalStorage.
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

@FeAction(name = "GetLocalStorage")
public class PPTGetLocalStorageWebAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        // Returns at once when a hot patch handles this call.
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 60500, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stays "" in the log when no key is given.
        String content = "";
        String key = jsonObject.optString("key");
        // An empty or absent key gets no callback at all, so the page receives no reply rather
        // than an empty value.
        if (!TextUtils.isEmpty(key)) {
            content = KeyValueStore.getStringForUser(key);
            // Replies with whatever KeyValueStore.getStringForUser returns for this key.
            returnCallback.call(content);
        }
        HybridLogger.logError("ppt GetLocalStorage params [ " + jsonObject + " ] content [ " + content + " ]");
    }
}
