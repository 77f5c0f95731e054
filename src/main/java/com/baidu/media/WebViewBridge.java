package com.baidu.media;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.common.web.WebView;

/**
 * Joins a web page's view to the screen that shows it: each page that finishes loading hands its title to the
 * screen's callback (a page with no title hands none).
 */
public final class WebViewBridge {
    private WebViewBridge() {
    }

    public static void bindWebView(final Activity activity, HybridWebView webView, final ResultCallback16 titleCallback) {
        if (webView == null) {
            return;
        }
        webView.setPageStatusListener(new HybridWebView.PageStatusAdapter() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (titleCallback == null || activity == null || activity.isFinishing()) {
                    return;
                }
                String title = view == null ? null : view.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    titleCallback.callback(title);
                }
            }
        });
    }
}
