package com.baidu.media;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.syronix.widget.CacheHybridWebView;

/**
 * Controller of one hybrid page, handed to the page's providers (loading, retry, keyboard, ...) when
 * they are bound: it gives them the page's activity, its views, its web view and its parameters.
 * unbind() unbinds the providers and releases the web view; clearBindings() then drops every
 * reference so that the controller no longer holds the page.
 */
public class BindData {
    private Activity activity;
    private ViewGroup rootView;
    private CacheHybridWebView webView;
    private BaseWebActivity hybridParamsInfo;
    private PageProviders providers;

    public BindData(Activity activity, ViewGroup rootView, CacheHybridWebView webView,
                    BaseWebActivity hybridParamsInfo, PageProviders providers) {
        this.activity = activity;
        this.rootView = rootView;
        this.webView = webView;
        this.hybridParamsInfo = hybridParamsInfo;
        this.providers = providers;
    }

    public Activity getActivity() {
        return activity;
    }

    public CacheHybridWebView getWebView() {
        return webView;
    }

    public BaseWebActivity getHybridParamsInfo() {
        return hybridParamsInfo;
    }

    /** The page's root layout. */
    public ViewGroup getRootView() {
        return rootView;
    }

    /** The activity's content frame, or the page's root layout when the activity has none yet. */
    public ViewGroup getContentView() {
        View content = activity == null ? null : activity.findViewById(android.R.id.content);
        return content instanceof ViewGroup ? (ViewGroup) content : rootView;
    }

    /** The layout holding the web view, where loading and error views are shown over it. */
    public ViewGroup getContainerView() {
        if (webView != null && webView.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            // a web view in the page's container_webview has the page's loading and error layers beside that container
            if (parent.getId() == com.baidu.homework.R.id.container_webview && parent.getParent() instanceof ViewGroup) {
                return (ViewGroup) parent.getParent();
            }
            return parent;
        }
        return rootView;
    }

    /** The page can be driven: it has its activity, web view and parameters. */
    public boolean isReady() {
        return activity != null && webView != null && hybridParamsInfo != null
                && !activity.isFinishing();
    }

    /** Binds the page's providers to this controller. */
    public void bindProviders() {
        if (providers != null) {
            providers.bind(this);
        }
    }

    /** Unbinds the providers, before they are bound again to a rebuilt page (see BaseCacheHybridActivity.reload). */
    public void reset() {
        if (providers != null) {
            providers.unbind();
        }
    }

    /** Unbinds the providers and releases the web view (taken out of its layout, then destroyed). */
    public void unbind() {
        reset();
        CacheHybridWebView view = webView;
        if (view != null) {
            view.stopLoading();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view.release();
        }
    }

    /** Drops the references to the page. */
    public void clearBindings() {
        activity = null;
        rootView = null;
        webView = null;
        hybridParamsInfo = null;
        providers = null;
    }
}
