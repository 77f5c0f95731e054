package com.baidu.media;

import android.graphics.Bitmap;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.common.web.WebView;

/**
 * Page-status listener of the cached hybrid web views, with empty defaults so pages override only
 * what they need. It keeps the state of the current load: isReceivedError is set by a main-frame
 * error, and isPageFinish tells whether the last load finished (or failed). Overrides should call
 * super to keep that state.
 */
public abstract class PageStatusListener implements HybridWebView.PageStatusListener {
    /** True once the current load reported an error; cleared when a new load starts. */
    protected boolean isReceivedError;
    private boolean pageFinish;

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        isReceivedError = false;
        pageFinish = false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        pageFinish = true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        isReceivedError = true;
        pageFinish = true;
    }

    /** Called when front-end resources that had failed were loaded by a retry. */
    public void onFeResourceRetrySuccess() {
    }

    /** Whether the last load has finished, successfully or with an error. */
    public boolean isPageFinish() {
        return pageFinish;
    }
}
