package com.syronix.page.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.baidu.homework.R;
import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.media.AppContext2;
import com.baidu.media.BaseWebActivity;
import com.baidu.media.BindData;
import com.baidu.media.LoadViewControl;
import com.baidu.media.PageProviders;
import com.baidu.media.PageStatusListener;
import com.baidu.media.WebViewCallback;
import com.syronix.hybrid.util.WebViewPoolUtil;
import com.syronix.widget.CacheHybridWebView;

/**
 * Base of the full-screen hybrid pages. onCreate reads the page's parameters from the intent
 * ({@link #settingParamsInfo}), lays out the page and builds it in {@link #initWebView}: the web view
 * ({@link #createWebView}), its page-status and load listeners, the controller that binds the page's
 * providers ({@link #createProviderFactory}), the page's actions ({@link #registerAction}), and then
 * the URL loader ({@link #createUrlLoader}) loads the page. Activity results, pause/resume and
 * destruction are passed on to the web view. Subclasses replace the factory methods they need.
 */
public abstract class BaseCacheHybridActivity extends ZybBaseActivity implements LoadViewControl {
    /** The page's root layout: the web view's container with a layer over it. */
    protected ViewGroup mRootView;
    public CacheHybridWebView webView;
    protected BaseWebActivity hybridParamsInfo;
    protected BindData mHybridController;
    private PageProviders providerFactory;

    /** The providers of the page (loading views, back key, share, keyboard, statistics). */
    public abstract PageProviders createProviderFactory();

    public PageProviders getProviderFactory() {
        if (providerFactory == null) {
            providerFactory = createProviderFactory();
        }
        return providerFactory;
    }

    /** The page's parameters, filled from the intent by settingParamsInfo. */
    public BaseWebActivity createHybridParamsInfo() {
        return new BaseWebActivity();
    }

    public BaseWebActivity getHybridParamsInfo() {
        return hybridParamsInfo;
    }

    public CacheHybridWebView getHybridWebView() {
        return webView;
    }

    /** Reads the page's parameters from the intent. */
    public void settingParamsInfo(Intent intent) {
        hybridParamsInfo = createHybridParamsInfo();
        hybridParamsInfo.parseIntent(intent);
    }

    /** Loads the page into the ready web view: by default the parameters' url, else their HTML. */
    public WebViewCallback createUrlLoader() {
        return (params, view) -> {
            if (params == null || view == null) {
                return;
            }
            if (!TextUtils.isEmpty(params.url)) {
                view.loadUrl(params.url);
            } else if (!TextUtils.isEmpty(params.inputHtml)) {
                view.loadDataWithBaseURL(null, params.inputHtml, "text/html", "utf-8", null);
            }
        };
    }

    /** Listener of the page's load state; it keeps whether the load failed. */
    public PageStatusListener createPageStatusListener() {
        return new PageStatusListener() {
        };
    }

    public CacheHybridWebView.UrlLoadListener createUrlLoadListener() {
        return new CacheHybridWebView.UrlLoadAdapter();
    }

    /** A pooled web view when one fits, else a new one, added to the page's web view container. */
    public CacheHybridWebView createWebView() {
        boolean fileSchema = hybridParamsInfo != null && hybridParamsInfo.allowFileSchema;
        CacheHybridWebView view = WebViewPoolUtil.getInstance().getWebView(this, fileSchema);
        if (view == null) {
            view = new CacheHybridWebView(this, fileSchema);
        }
        ViewGroup container = mRootView.findViewById(R.id.container_webview);
        (container != null ? container : mRootView).addView(view, 0, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setContainerName(getClass().getName());
        view.setContainerCreateTime(System.currentTimeMillis());
        return view;
    }

    /** Whether the loading view is shown while the page loads. */
    public boolean isDefaultLoadingEnable() {
        return true;
    }

    /** The page's actions run through the action tables unless a subclass adds its own listener. */
    public void registerAction() {
        if (webView != null) {
            webView.useHybridCoreAction(hybridParamsInfo == null || hybridParamsInfo.actionSwitch == 0 ? 1
                    : hybridParamsInfo.actionSwitch);
        }
    }

    /** The page's own root layout (the web view goes into its container_webview, else in as its first child); 0 = the default root. */
    public int getLayoutId() {
        return 0;
    }

    /** Debug builds' hook to set up test tools on the page; nothing by default. */
    public void initTest() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settingParamsInfo(getIntent());
        int layoutId = getLayoutId();
        mRootView = layoutId != 0 ? (ViewGroup) getLayoutInflater().inflate(layoutId, null) : createRootView();
        setContentView(mRootView);
        initWebView();
        if (AppContext2.isQaOrDebug()) {
            initTest();
        }
    }

    /** Root layout: the web view container under a layer for views shown over the page. */
    private ViewGroup createRootView() {
        RelativeLayout root = new RelativeLayout(this);
        root.setId(R.id.inner_rootlayout);
        RelativeLayout container = new RelativeLayout(this);
        container.setId(R.id.container_webview);
        root.addView(container, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Where the pad's writing canvases (WriteCanvasProvider, LowLatencyCanvasProvider) go over the page.
        RelativeLayout canvasPlace = new RelativeLayout(this);
        canvasPlace.setId(R.id.webview_root_layout);
        root.addView(canvasPlace, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Where the loading provider (WebLoadingProvider, with its loading layer) puts its error views over the page.
        FrameLayout errorPlace = new FrameLayout(this);
        errorPlace.setId(R.id.fl_media_loading_container);
        root.addView(errorPlace, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Where the loading/error switchers (LiveHybridSwitchPresenter) put their views over the page.
        FrameLayout stateContent = new FrameLayout(this);
        stateContent.setId(R.id.error_content_layout);
        root.addView(stateContent, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Where a page's picture upload (PictureUploader) shows its loading view over the page.
        FrameLayout uploadPlace = new FrameLayout(this);
        uploadPlace.setId(R.id.uploader_layout);
        root.addView(uploadPlace, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout layer = new FrameLayout(this);
        layer.setId(R.id.inter_fl);
        root.addView(layer, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    /** Builds the page (again after reload): web view, listeners, controller, actions, then loads it. */
    public void initWebView() {
        if (webView == null) {
            webView = createWebView();
        }
        webView.setPageStatusListener(createPageStatusListener());
        webView.setUrlLoadListener(createUrlLoadListener());
        mHybridController = new BindData(this, mRootView, webView, hybridParamsInfo, getProviderFactory());
        mHybridController.bindProviders();
        registerAction();
        if (isDefaultLoadingEnable() && getProviderFactory() != null
                && getProviderFactory().getLoadingProvider() != null) {
            getProviderFactory().getLoadingProvider().showLoadingView();
        }
        WebViewCallback loader = createUrlLoader();
        if (loader != null) {
            loader.onWebViewReady(hybridParamsInfo, webView);
        }
    }

    /** Rebuilds the page: the providers are unbound and bound again, the page loaded again. */
    public void reload() {
        if (mHybridController != null) {
            mHybridController.reset();
        }
        initWebView();
    }

    /** Shows the page itself in place of the loading view. */
    public void hideLoadView() {
        if (getProviderFactory() != null && getProviderFactory().getLoadingProvider() != null) {
            getProviderFactory().getLoadingProvider().showMainView();
        }
    }

    /** The app came to the foreground with this page on top: the page's timers run again. */
    public void onEnterForeground() {
        if (webView != null) {
            webView.onResume();
        }
    }

    /** The app went to the background with this page on top: the page's timers stop. */
    public void onEnterBackground() {
        if (webView != null) {
            webView.onPause();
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
            webView.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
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
