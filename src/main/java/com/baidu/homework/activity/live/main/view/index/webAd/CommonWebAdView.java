/*
 * Shows a web ad inside an abstract LinearLayout. Subclasses supply the height, the HTML or URL,
 * the layout params and the shadow visibility. The constructor inflates a fixed layout and records
 * any InflateException in isLayoutInflateSuccess. onFinishInflate then looks up the child views
 * and registers this view as the page status listener, so setWebAdInfo() must run after it. If the
 * page fails to load, the web view is swapped for an error layout.
 */
package com.baidu.homework.activity.live.main.view.index.webAd;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.baidu.homework.R;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.media.AppContext2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.web.WebView;

/**
 * web广告模块
 */
public abstract class CommonWebAdView extends LinearLayout implements HybridWebView.PageStatusListener{

    public static ChangeQuickRedirect changeQuickRedirect;
    private YiKeErrorTipHybridWebView mErrorHybridWebView;
    private LinearLayout mLiveWebAdLlyt;
    /**
     * Starts true and is cleared only when the constructor's inflation throws; if it is false,
     * onFinishInflate skips the child lookups and subclasses should not load content.
     */
    public boolean isLayoutInflateSuccess = true;

    public CommonWebAdView(Context context) {
        this(context, null);
    }

    public CommonWebAdView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonWebAdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        try {
            // Attaches the inflated layout directly into this view, so findViewById later finds
            // its children.
            LayoutInflater.from(context).inflate(R.layout.live_web_ad_common_view, this, true);
        } catch (InflateException e) {
            isLayoutInflateSuccess = false;
        }
    }

    @Override
    public void onFinishInflate() {
        // When PatchProxy reports the call as supported, the method returns without running its
        // own body; every method below follows the same pattern.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2640, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        if (isLayoutInflateSuccess) {
            mErrorHybridWebView = (YiKeErrorTipHybridWebView) findViewById(R.id.wek_web_ad_view);
            mLiveWebAdLlyt = (LinearLayout) findViewById(R.id.live_web_ad_web_llyt);
            mErrorHybridWebView.setPageStatusListener(this);
            // The subclass picks the shadow's visibility through visiable(), for example GONE.
            findViewById(R.id.live_main_view_shadow).setVisibility(visiable());
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(WebView view, String url) {

    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 2642, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Shows the error layout in place of the web view, which is hidden rather than reloaded.
        findViewById(R.id.error_layout_root).setVisibility(VISIBLE);
        mErrorHybridWebView.setVisibility(GONE);
    }

    /**
     * Uses mLiveWebAdLlyt and mErrorHybridWebView, which onFinishInflate sets, and the subclass
     * getters, which must already have their data.
     */
    public void setWebAdInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2641, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A non-positive height, such as 0, hides the whole ad and loads nothing.
        if(height() <= 0){
            setVisibility(GONE);
            return;
        }
        mLiveWebAdLlyt.setLayoutParams(getWebAdLayoutParams());
        setVisibility(VISIBLE);
        // Inline HTML takes precedence over the URL, and AppContext2.getHost() serves as the base
        // for its relative links; if both are empty, the view stays visible but nothing is loaded.
        if(!TextUtils.isEmpty(getWebHtml())){
            mErrorHybridWebView.getWebView().loadDataWithBaseURL(AppContext2.getHost(), getWebHtml(), "text/html", "utf-8", "");
        }else if(!TextUtils.isEmpty(getWebUrl())){
            mErrorHybridWebView.getWebView().loadUrl(getWebUrl());
        }
    }

    /**
     * Entry point for subclasses: takes raw data, keeps what the getters need, then calls
     * setWebAdInfo().
     */
    public abstract void setWebAdInfo(Object object);

    public abstract int height();

    public abstract String getWebHtml();

    public abstract String getWebUrl();

    public abstract LayoutParams getWebAdLayoutParams();

    public abstract int visiable();

}
