/*
 * Handles the web page's "openResource" action by reading six string fields from the JSON payload
 * and starting LessonMaterialActivity with them in a single intent. The callback is never invoked,
 * so the page gets no reply.
 */
package com.dradenor.yike.senior.secondpage.material.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.senior.secondpage.material.LessonMaterialActivity;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "openResource")
public class OpenResourceAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback callback) throws JSONException {
        // When the proxy reports the call as handled, the whole body below is skipped.
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, callback}, this, changeQuickRedirect, false, 80401, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null activity or a null payload ends the action silently.
        if (activity == null || jsonObject == null) {
            return;
        }

        // optString yields an empty string for absent keys, so a partial payload still opens the
        // screen; the arguments go in the order title, type, name, size, icon, url.
        activity.startActivity(LessonMaterialActivity.createIntent(activity, jsonObject.optString("title")
                , jsonObject.optString("type")
                , jsonObject.optString("name")
                , jsonObject.optString("size")
                , jsonObject.optString("icon")
                , jsonObject.optString("url")));
    }
}
