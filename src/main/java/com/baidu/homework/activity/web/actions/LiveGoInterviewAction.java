/*
 * Opens a URL supplied by the web page in a cached hybrid web screen that blocks back navigation.
 * If "pageUrl" is missing or empty, the action does nothing.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 跳到预测试界面
 *
 */
@FeAction(name = "goInterviewPage")
public class LiveGoInterviewAction extends WebAction {
    /**
     * This is the hot-patch hook that PatchProxy reads. Each class here holds its own static copy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback callback) throws JSONException {
        // When a hot patch in changeQuickRedirect handles this method, proxy reports isSupported
        // and the body below is skipped. The same guard opens the other methods here.
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 4678, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        String pageUrl = params.optString("pageUrl");
        // optString yields an empty string for a missing key, so this one check covers both absent
        // and empty URLs.
        if (TextUtils.isEmpty(pageUrl)) {
            return;
        }
        // setForbidBack(true) is passed to the builder so the opened page blocks the back key.
        activity.startActivity(new LiveCacheHybridActivity.LiveCacheIntentBuilder(activity)
                .setUrl(pageUrl)
                .setForbidBack(true)
                .getIntent());
    }
}
