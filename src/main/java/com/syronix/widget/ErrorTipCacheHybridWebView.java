/*
 * Stacks a full-size cache web view and a full-size retry tip in one frame, with the tip added
 * second so it lies on top. Three routes set the tip's visibility. A page start hides it. A
 * received error or an IOException from the URL-load adapter shows it. Tapping it hides it and
 * asks the web view to load again. removeAllViews drops the web view reference, so getWebView
 * returns null afterwards and a tap then only hides the tip.
 */
package com.syronix.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.common.web.WebView;

import java.io.IOException;

/**
 * Layout holding a {@link CacheHybridWebView} and an error tip over it: the tip shows when the page
 * can't be loaded and hides when a load starts; tapping it loads the page again.
 */
public class ErrorTipCacheHybridWebView extends FrameLayout {
    private CacheHybridWebView webView;
    private TextView errorTip;

    public ErrorTipCacheHybridWebView(Context context) {
        this(context, null, 0);
    }

    public ErrorTipCacheHybridWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ErrorTipCacheHybridWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Added first, so it sits under the tip in drawing order.
        webView = new CacheHybridWebView(context);
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        errorTip = new TextView(context);
        errorTip.setText("页面加载失败，点击重试");
        errorTip.setGravity(Gravity.CENTER);
        // Hidden until one of the error callbacks below shows it.
        errorTip.setVisibility(View.GONE);
        errorTip.setOnClickListener(v -> {
            errorTip.setVisibility(View.GONE);
            // webView is null after removeAllViews, so a tap then hides the tip without reloading.
            if (webView != null) {
                webView.realReLoad();
            }
        });
        // Added after the web view, so while visible it covers the page and receives the taps.
        addView(errorTip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A new page start clears a tip left from an earlier failure, so a successful retry never
        // shows a stale error.
        webView.setErrorPageStatusListenerAdapter(new HybridWebView.PageStatusAdapter() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                errorTip.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                errorTip.setVisibility(View.VISIBLE);
            }
        });
        // Load failures reported as an IOException by the URL-load adapter show the tip too,
        // separately from errors the web view itself receives.
        webView.setUrlLoadAdapter(new CacheHybridWebView.UrlLoadAdapter() {
            @Override
            public void onError(WebView view, IOException error, String url) {
                errorTip.setVisibility(View.VISIBLE);
            }
        });
    }

    /** The web view of the layout; null once the views were removed. */
    public CacheHybridWebView getWebView() {
        return webView;
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        // Only the reference is dropped; the listeners set in the constructor still point at
        // errorTip.
        webView = null;
    }
}
