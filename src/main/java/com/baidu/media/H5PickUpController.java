package com.baidu.media;

import androidx.annotation.NonNull;

import com.syronix.widget.CacheHybridWebView;

/**
 * The pick-up overlay that an H5 question page starts: shown over the page's web view like
 * PickUpController, with the button text the page gave (content) and the page's PickUpHelper.
 */
public class H5PickUpController extends PickUpController {
    private final PickUpHelper helper;
    private final String content;

    public H5PickUpController(@NonNull LessonStateController host, PickUpHelper helper, String content) {
        super(host);
        this.helper = helper;
        this.content = content;
    }

    @Override
    public void showWithWebView(CacheHybridWebView webView) {
        super.showWithWebView(webView);
        if (content != null && content.length() > 0) {
            setContent(content);
        }
    }
}
