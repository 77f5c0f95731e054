/*
 * Extends the window-opening action so that a page can name a route instead of a URL. When
 * "pageKey" is present, its route URL is looked up, optionally rewritten by the host delegate, and
 * stored as "pageUrl" before the parent action handles the request.
 */
package com.syronix.action.core;

import android.app.Activity;

import com.baidu.media.HybridManager;
import com.baidu.media.HybridHost;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.router.RouterManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * js call to open url, resolving a router page key to its url
 */
public class CoreOpenUrlAction extends CoreOpenWindowAction {

    protected static final String ACTION_PARAM_KEY_ROUTER = "pageKey";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject param, HybridWebView.ReturnCallback callback) throws JSONException {
        // A null activity or param returns without calling back.
        if (PatchProxy.proxy(new Object[]{activity, param, callback}, this, changeQuickRedirect, false, 17568, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported || activity == null || param == null)  {
            return;
        }

        if (param.has(ACTION_PARAM_KEY_ROUTER)) {
            String pageKey = param.getString(ACTION_PARAM_KEY_ROUTER);
            String routerUrl = RouterManager.instance().queryRouteBy(pageKey);
            HybridHost host = HybridManager.getInstance().getHostDelegate();
            if (host != null) {
                routerUrl = host.rewriteLoadUrl(routerUrl);
            }
            // An empty result leaves any "pageUrl" the page sent untouched; a non-empty one
            // replaces it.
            if (!TextUtil.isEmpty(routerUrl)) {
                param.put("pageUrl", routerUrl);
            }
        }

        // Runs in every case, so requests without "pageKey" behave exactly as in the parent.
        super.onAction(activity, param, callback);
    }
}
