package com.baidu.media;

import com.syronix.common.web.WebView;

/**
 * Key-event hook of the live room's web views: a page (courseware, input boxes of the interaction
 * pages) only receives key events while its view can take focus, in touch mode too.
 */
public class EventKeys {

    public void attach(WebView webView) {
        if (webView == null) {
            return;
        }
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
    }
}
