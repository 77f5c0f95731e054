/*
 * Deprecated action that starts login and sends nothing back through the callback. After login
 * returns with any result other than RESULT_CANCELED, it reloads a LiveCacheHybridActivity host at
 * its configured URL. The current page's URL is appended to that address as a "dbredirect" value.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.content.Intent;

import com.baidu.media.H5UrlUtil;
import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.common.login.LoginUtils;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * @deprecated 废弃
 */
@Deprecated
public class LoginMallWebAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final int REQUEST_CODE_LOGIN = WebAction.generateRequestCode();

    @Override
    public void onAction(Activity activity, JSONObject param, HybridWebView.ReturnCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, param, callback}, this, changeQuickRedirect, false, 4701, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        LoginUtils.getInstance().login(activity, REQUEST_CODE_LOGIN);
    }

    @Override
    public void onActivityResult(Activity activity, HybridWebView webView, int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{activity, webView, new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 4702, new Class[]{Activity.class, HybridWebView.class, Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Canceled logins and results with other request codes leave the page untouched.
        if (requestCode == REQUEST_CODE_LOGIN && resultCode != Activity.RESULT_CANCELED) {
            String url = "";
            try {
                // Encoded so the URL can sit inside a query string; if encoding throws, the raw
                // URL is used instead.
                url = URLEncoder.encode(webView.getUrl(), "UTF-8");
            } catch (Exception e) {
                url = webView.getUrl();
            }
            try {
                // Only LiveCacheHybridActivity hosts are reloaded; any other host does nothing.
                if (activity instanceof LiveCacheHybridActivity) {
                    LiveCacheHybridActivity beforActivity = (LiveCacheHybridActivity) activity;
                    // Joined with "&"; for example, a base of "p?x=1" and a current page of "a/b"
                    // give "p?x=1&dbredirect=a%2Fb" before H5UrlUtil.buildUrl processes it.
                    String homeUrl = beforActivity.getHybridParamsInfo().url + "&dbredirect=" + url;
                    webView.loadUrl(H5UrlUtil.buildUrl(homeUrl));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
