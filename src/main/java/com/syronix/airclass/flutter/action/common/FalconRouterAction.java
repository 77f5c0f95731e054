/*
 * Takes a URL from a bridge call and opens it as a native page on the main thread.
 * handleRouteAction checks the "url" value and passes it to routeOnMainThread. That method either
 * runs routeNative at once or posts it to the main looper. routeNative logs and records a stat
 * event, resolves the URL, and then either sends it to the router with a callback or opens it as a
 * plain page on the top activity. Each method first offers its call to PatchProxy and returns
 * early when the proxy reports isSupported.
 */
package com.syronix.airclass.flutter.action.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.baidu.media.PageJumpHelper;
import com.baidu.media.UrlResolver;
import com.baidu.media.LogUtil;
import com.baidu.media.JsCallback;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.arc.gate.Arc;

import org.json.JSONObject;

public class FalconRouterAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    private void routeNative(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 17964, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (TextUtil.isEmpty(url)) {
                return;
            }
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("pageName", url);
            LogUtil.logInfo("FalconRouterAction", "pushNativeRoute: " + jSONObject);
            StatisticsBase.onNlogStatEvent("FLUTTER_push_Native_Route", "options", jSONObject.toString());
            // The resolved string picks the branch below. A null result fails the scheme test, so
            // it takes the plain page-jump branch, not the router branch.
            String str = UrlResolver.resolveUrl(url);
            // Only the plain-page branch checks this for null. There, a null top activity ends the
            // call without navigating.
            Activity topActivity3 = BaseAppManager.getTopActivity3();
            // App router links are opened through the router; anything else is opened as a page
            if (str == null || (!str.startsWith("approuter://") && !str.startsWith("zyb://"))) {
                if (topActivity3 != null) {
                    PageJumpHelper.pageJump(topActivity3, str);
                    return;
                }
                return;
            }
            Arc.writeLogWithType("hall", 2, "FlutterAction_OpenAppRuoterPageAction", "onAction URL = " + str, "", "", "");
            // No result callback is passed, so nothing here learns whether the router jump worked.
            PageJumpHelper.pageJumpWithCallback(topActivity3, str, null);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    private void routeOnMainThread(final String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 17963, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // When already on the main thread, routing runs at once. From any other thread it is
        // posted, so routeNative runs later and this method returns first.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(BaseAppManager.getApplication().getMainLooper()).post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17966, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    FalconRouterAction.this.routeNative(str);
                }
            });
        } else {
            routeNative(str);
        }
    }

    public void handleRouteAction(Activity activity, JSONObject jSONObject, JsCallback jsCallback) {
        if (PatchProxy.proxy(new Object[]{activity, jSONObject, jsCallback}, this, changeQuickRedirect, false, 17962, new Class[]{Activity.class, JSONObject.class, JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // An empty object or a missing key returns without calling jsCallback, so the JS side
            // gets no reply. A null jSONObject throws inside the try and is likewise swallowed.
            if (jSONObject.length() == 0 || !jSONObject.has("url")) {
                return;
            }
            String optString = jSONObject.optString("url", "");
            if (TextUtil.isEmpty(optString)) {
                return;
            }
            routeOnMainThread(optString);
            if (jsCallback != null) {
                // The empty reply is sent as soon as routing is scheduled. When the route was
                // posted, this reply comes before navigation and says nothing about its outcome.
                jsCallback.call(new JSONObject());
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
