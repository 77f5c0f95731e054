package com.syronix.action.core;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.action.base.HybridWebAction;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * js call to open a page in a new window: the page at "pageUrl" is shown in the activity class the
 * calling web view names for its windows ({@link CacheHybridWebView#setOpenWindowClassName}); the
 * url goes to that activity as its "url" extra. The callback gets "{}" once the window is started.
 */
public class CoreOpenWindowAction extends HybridWebAction {
    private static final String TAG = "CoreOpenWindowAction";
    protected static final String ACTION_PARAM_KEY_URL = "pageUrl";
    private static final String EXTRA_URL = "url";

    @Override
    public void onAction(Activity activity, JSONObject param, HybridWebView.ReturnCallback callback) throws JSONException {
        if (activity == null || param == null) {
            return;
        }
        String pageUrl = param.optString(ACTION_PARAM_KEY_URL);
        if (TextUtils.isEmpty(pageUrl)) {
            return;
        }
        String windowClassName = null;
        if (callback != null && callback.getWebview() instanceof CacheHybridWebView) {
            windowClassName = ((CacheHybridWebView) callback.getWebview()).getOpenWindowClassName();
        }
        if (TextUtils.isEmpty(windowClassName)) {
            Log.w(TAG, "no window activity set on the web view, not opening " + pageUrl);
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(activity, windowClassName);
        intent.putExtra(EXTRA_URL, pageUrl);
        activity.startActivity(intent);
        if (callback != null) {
            callback.call("{}");
        }
    }
}
