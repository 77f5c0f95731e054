/*
 * Deprecated bridge action that reads "url" from the page's parameters and hands it to LiveHelper
 * to open after a delay. An absent or empty URL is ignored.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跳转到指定 url 页面
 */
@FeAction(name = "liveGoUrlPage")
@Deprecated
public class LiveGoUrlPageAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 4679, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // optString returns an empty string for a missing key, so absent and empty URLs both stop
        // here.
        if (TextUtils.isEmpty(params.optString("url"))) {
            return;
        }
        // The URL is read again rather than kept in a local variable. Both reads return the same
        // value from the unchanged params object.
        LiveHelper.openWebUrlDelayed(activity, params.optString("url"));
    }
}
