/*
 * Resolves a page key sent by the web page into a URL through the router, lets the hybrid host
 * rewrite it when one is registered, and returns it to the page under "urlString".
 */
package com.syronix.action.core;

import android.app.Activity;

import com.baidu.media.HybridHost;
import com.baidu.media.HybridManager;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.action.base.HybridWebAction;
import com.syronix.router.RouterManager;

import org.json.JSONException;
import org.json.JSONObject;

public class CoreGetUrlAction extends HybridWebAction {

    protected static final String ACTION_PARAM_KEY_ROUTER = "pageKey";

    @Override
    public void onAction(Activity activity, JSONObject args, HybridWebView.ReturnCallback callback) throws JSONException {
        // Without an activity, arguments or a pageKey entry, the action returns silently and the
        // callback is never called.
        if (activity == null || args == null || !args.has(ACTION_PARAM_KEY_ROUTER)) {
            return;
        }

        String routerKey = args.getString(ACTION_PARAM_KEY_ROUTER);

        String url = RouterManager.instance().queryRouteBy(routerKey);
        HybridHost host = HybridManager.getInstance().getHostDelegate();
        // With no host delegate, the router's URL is returned unchanged.
        if (host != null) {
            url = host.rewriteLoadUrl(url);
        }

        JSONObject jsonValue = new JSONObject();
        jsonValue.put("urlString", url);
        callback.call(jsonValue);
    }

}
