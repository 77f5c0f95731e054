package com.baidu.media;

import android.app.Activity;

/**
 * A page the live-test plugin opens for a test or its result (a web page or a native card):
 * show it for a url, release it when the plugin goes away.
 */
public interface LiveTestPage {
    void show(Activity activity, String url);

    void release();
}
