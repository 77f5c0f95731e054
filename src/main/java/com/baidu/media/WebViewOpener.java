package com.baidu.media;

import android.app.Activity;

import com.baidu.homework.common.utils.TextUtil;

import org.json.JSONObject;

/**
 * Handles "falcon_open_url_in_webview": opens the params' "url" inside the app (the app's own web
 * page through PageJumpHelper), unlike UrlOpener, which hands the url to the system browser. Does
 * nothing without an activity or a non-empty url; answers an empty object once the page is
 * started.
 */
public class WebViewOpener {

    public void handle(Activity activity, JSONObject params, ActionCallback4 callback) {
        if (activity == null || params == null) {
            return;
        }
        try {
            String url = params.optString("url", "");
            if (TextUtil.isEmpty(url)) {
                return;
            }
            PageJumpHelper.pageJump(activity, url);
            if (callback != null) {
                callback.onResult(new JSONObject());
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
