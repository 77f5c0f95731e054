/*
 * Deprecated "openOrderWindow" action that opens a LiveCacheHybridActivity at the page's "url".
 * When that screen returns with the matching request code, an empty JSON object goes back through
 * the callback saved in onAction. The reply carries no result data and is sent for any result
 * code. Because the callback sits in an instance field, onAction must run before onActivityResult
 * on the same object.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打开cache的
 */
@FeAction(name = "openOrderWindow")
@Deprecated
public class OpenOrderWindowWebAction extends RWebAction {

    private static final String ACTION_OPEN_WINDOW_PARAM_URL = "url";
    private static final String ACTION_OPEN_WINDOW_PARAM_JSCODE = "evalStr";


    /**
     * A fixed value, compared in onActivityResult to pick out this screen's result.
     */
    private static final int REQUEST_CODE = 2231;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Overwritten by each onAction call, so only the latest call's callback is answered.
     */
    private HybridWebView.ReturnCallback callback;

    @Override
    public void onAction(Activity activity, JSONObject param, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, param, callback}, this, changeQuickRedirect, false, 4714, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        String url = param.optString(ACTION_OPEN_WINDOW_PARAM_URL);
        String jsCode = param.optString(ACTION_OPEN_WINDOW_PARAM_JSCODE);
        this.callback = callback;
        activity.startActivityForResult(new LiveCacheHybridActivity.LiveCacheIntentBuilder(activity).setUrl(url).getIntent(), REQUEST_CODE);
    }

    @Override
    public void onActivityResult(Activity activity,
                                 final HybridWebView webView, int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{activity, webView, new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 4715, new Class[]{Activity.class, HybridWebView.class, Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // The superclass handles the result first, and the empty reply is sent afterward.
        super.onActivityResult(activity, webView, requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            if (this.callback != null) {
                this.callback.call(new JSONObject());
            }
        }
    }

}
