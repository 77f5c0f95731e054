package com.baidu.homework.router;

import android.app.Activity;

import com.baidu.media.PageJumpHelper;

/**
 * Opens a hybrid (web) URL from a router link inside the app, the way the route page opens the
 * url parameter of "/app/live/web" links.
 */
public final class HybridRouter {
    private HybridRouter() {
    }

    public static void open(Activity activity, String url) {
        if (activity == null || url == null || url.isEmpty()) {
            return;
        }
        PageJumpHelper.pageJump(activity, url);
    }
}
