package com.syronix.page.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.homework.activity.base.TitleFragment;
import com.baidu.media.BaseWebActivity;
import com.baidu.media.BindData;
import com.baidu.media.PageProviders;
import com.baidu.media.PageStatusListener;
import com.syronix.hybrid.util.WebViewPoolUtil;
import com.syronix.widget.CacheHybridWebView;

import java.io.Serializable;

/**
 * Base of the hybrid pages shown as fragments (home tabs, dialogs), under the title bar of
 * {@link TitleFragment} (shown when {@link #isDefaultTitleEnable}). The page's content view
 * ({@link #getRootView}) is the layout of {@link #getMainLayoutId}, or a RelativeLayout when there is
 * none; {@link #initView} sets the page's views up, and the page is built by {@link #initWebView}
 * from its arguments: the
 * parameters ("hybridInfo", or a "url"), the web view ({@link #createWebView}), its page-status
 * listener, the controller binding the page's providers ({@link #createProviderFactory}), then the
 * page's URL is loaded. Activity results, pause/resume and destruction go on to the web view.
 */
public class BaseCacheHybridFragment extends TitleFragment {
    /** Argument holding the page's parameters (a serialized {@link BaseWebActivity}). */
    public static final String ARG_HYBRID_INFO = "hybridInfo";

    private ViewGroup contentView;
    protected CacheHybridWebView webView;
    protected BaseWebActivity hybridParamsInfo;
    protected BindData mHybridController;
    private PageProviders providerFactory;

    /** The providers of the page (loading views, back key, share, keyboard, statistics); none by default. */
    public PageProviders createProviderFactory() {
        return null;
    }

    public PageProviders getProviderFactory() {
        if (providerFactory == null) {
            providerFactory = createProviderFactory();
        }
        return providerFactory;
    }

    /** Layout of the page's content; 0 gives a plain RelativeLayout. */
    @Override
    public int getMainLayoutId() {
        return 0;
    }

    /** Whether the page shows the default title bar. */
    public boolean isDefaultTitleEnable() {
        return true;
    }

    /**
     * Sets the page's views up once the root view exists: the content view (added when the page has
     * no layout) and the title bar's visibility. Subclasses build their page after calling this.
     */
    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getRootView();
        setTitleBarVisible(isDefaultTitleEnable());
    }

    /** The page's content view, under the title bar. */
    public ViewGroup getRootView() {
        if (contentView == null && mRootView != null) {
            View last = mRootView.getChildCount() > 1 ? mRootView.getChildAt(mRootView.getChildCount() - 1) : null;
            if (getMainLayoutId() > 0 && last instanceof ViewGroup) {
                contentView = (ViewGroup) last;
            } else {
                contentView = new RelativeLayout(mRootView.getContext());
                mRootView.addView(contentView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        return contentView;
    }

    /** Whether the loading view is shown while the page loads. */
    public boolean isDefaultLoadingEnable() {
        return true;
    }

    public CacheHybridWebView getWebView() {
        return webView;
    }

    public BaseWebActivity createHybridParamsInfo() {
        return new BaseWebActivity();
    }

    public BaseWebActivity getHybridParamsInfo() {
        return hybridParamsInfo;
    }

    /** Parameters from the arguments: the serialized "hybridInfo", else built from the "url" argument. */
    public void settingParamsInfo(Bundle arguments) {
        Serializable info = arguments == null ? null : arguments.getSerializable(ARG_HYBRID_INFO);
        if (info instanceof BaseWebActivity) {
            hybridParamsInfo = (BaseWebActivity) info;
            return;
        }
        hybridParamsInfo = createHybridParamsInfo();
        if (arguments != null && !TextUtils.isEmpty(arguments.getString("url"))) {
            hybridParamsInfo.parseIntent(new Intent().putExtra("url", arguments.getString("url")));
        }
    }

    public PageStatusListener createPageStatusListener() {
        return new PageStatusListener() {
        };
    }

    /** Whether the page's web view may come from the shared pool ({@link #createWebView}); true by default. */
    public boolean isCacheEnabled() {
        return true;
    }

    /** A pooled web view when one fits (and the page allows it), else a new one, added to the root view. */
    public CacheHybridWebView createWebView() {
        boolean fileSchema = hybridParamsInfo != null && hybridParamsInfo.allowFileSchema;
        CacheHybridWebView view = isCacheEnabled() ? WebViewPoolUtil.getInstance().getWebView(getContext(), fileSchema) : null;
        if (view == null) {
            view = new CacheHybridWebView(getContext(), fileSchema);
        }
        getRootView().addView(view, 0, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setContainerName(getClass().getName());
        view.setContainerCreateTime(System.currentTimeMillis());
        return view;
    }

    /** Builds the page from the arguments and loads it. */
    public void initWebView(Bundle arguments) {
        settingParamsInfo(arguments);
        if (webView == null) {
            webView = createWebView();
        }
        webView.setPageStatusListener(createPageStatusListener());
        webView.useHybridCoreAction(1);
        mHybridController = new BindData(getActivity(), mRootView, webView, hybridParamsInfo, getProviderFactory());
        mHybridController.bindProviders();
        if (isDefaultLoadingEnable() && getProviderFactory() != null
                && getProviderFactory().getLoadingProvider() != null) {
            getProviderFactory().getLoadingProvider().showLoadingView();
        }
        if (hybridParamsInfo != null && !TextUtils.isEmpty(hybridParamsInfo.url)) {
            webView.loadUrl(hybridParamsInfo.url);
        }
    }

    /** Shows the page itself in place of the loading view. */
    public void hideLoadView() {
        if (getProviderFactory() != null && getProviderFactory().getLoadingProvider() != null) {
            getProviderFactory().getLoadingProvider().showMainView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webView != null) {
            webView.onActivityResult(getActivity(), requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        if (mHybridController != null) {
            mHybridController.unbind();
            mHybridController.clearBindings();
            mHybridController = null;
        } else if (webView != null) {
            webView.release();
        }
        webView = null;
        super.onDestroy();
    }
}
