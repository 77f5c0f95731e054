package com.syronix.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.media.CacheConfig;
import com.syronix.action.HybridActionManager;
import com.syronix.common.web.WebResourceError;
import com.syronix.common.web.WebResourceRequest;
import com.syronix.common.web.WebResourceResponse;
import com.syronix.common.web.WebSettings;
import com.syronix.common.web.WebView;
import com.syronix.common.web.WebViewCallbackClient;
import com.syronix.hybrid.HybridWebViewSdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * The hybrid web view the app's pages, dialogs and plugins show: a {@link HybridWebView} whose
 * client serves resources from the hybrid SDK's local (offline package) cache before the network,
 * reports page load start and network failures to a {@link UrlLoadListener}, resource errors to an
 * {@link IReceivedErrorListener}, and can run the page's actions through the action tables itself
 * (core actions) when no host listens. It also carries the name and creation time of the container
 * that shows it, for statistics.
 */
public class CacheHybridWebView extends HybridWebView {
    private static final String TAG = "CacheHybridWebView";

    /** Engine error codes of the platform web view client that mean the page could not be fetched. */
    private static final int ERROR_HOST_LOOKUP = -2;
    private static final int ERROR_CONNECT = -6;
    private static final int ERROR_IO = -7;
    private static final int ERROR_TIMEOUT = -8;

    private final boolean fileStorage;
    private int tabId;
    private int snoreId;

    private UrlLoadListener urlLoadListener;
    private UrlLoadAdapter urlLoadAdapter;
    private IReceivedErrorListener iReceivedErrorListener;
    private InterceptDestroyMethodDelegate interceptDestroyMethodDelegate;
    private OverScrollListener overScrollListener;
    private ActionListener pluginActionListener;

    private String openWindowClassName;
    private String containerName;
    private long containerCreateTime;

    private int hybridCoreActionType;
    private boolean domainMonitorEnabled;
    private boolean domainBlockerEnabled;
    private CacheConfig.CacheStrategy cacheStrategy = CacheConfig.CacheStrategy.NORMAL;
    private boolean ignoreUnknownProtocol;
    private final java.util.Map<String, WebAction> registeredActions = new java.util.HashMap<>();
    private volatile boolean pageLoadCompleted;
    private int maxScrollY;
    private boolean hasActionListener;

    public CacheHybridWebView(Context context) {
        this(context, false);
    }

    /** fileStorage: pages may load file: urls (locally stored packages). */
    public CacheHybridWebView(Context context, boolean fileStorage) {
        super(context);
        this.fileStorage = fileStorage;
        initWebView();
    }

    /** tabId / snoreId: the home tab and slot the view is shown in. */
    public CacheHybridWebView(Context context, boolean fileStorage, int tabId, int snoreId) {
        super(context);
        this.fileStorage = fileStorage;
        this.tabId = tabId;
        this.snoreId = snoreId;
        initWebView();
    }

    public CacheHybridWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.fileStorage = false;
        initWebView();
    }

    public CacheHybridWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.fileStorage = false;
        initWebView();
    }

    /** Settings and client of the view; subclasses may replace the client after calling this. */
    public void initWebView() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setAllowFileSchema(fileStorage);
        setWebViewClient(new CacheWebViewClient());
    }

    public int getTabId() {
        return tabId;
    }

    public int getSnoreId() {
        return snoreId;
    }

    @Override
    public WebViewCallbackClient getHybridCallbackClient() {
        return new CacheCallbackClient();
    }

    /** Loading a page tells the load listeners it started; running a javascript: url loads no page. */
    @Override
    public void loadUrl(String url) {
        if (url != null && url.regionMatches(true, 0, "javascript:", 0, 11)) {
            super.loadUrl(url);
            return;
        }
        pageLoadCompleted = false;
        if (urlLoadListener != null) {
            urlLoadListener.onStart(this, url);
        }
        if (urlLoadAdapter != null) {
            urlLoadAdapter.onStart(this, url);
        }
        super.loadUrl(url);
    }

    /** Loads the current page again from its url (not the engine's reload of the last state). */
    public void realReLoad() {
        String url = getUrl();
        if (TextUtils.isEmpty(url)) {
            url = getOriginalUrl();
        }
        if (TextUtils.isEmpty(url)) {
            reload();
        } else {
            stopLoading();
            loadUrl(url);
        }
    }

    public boolean isPageLoadCompleted() {
        return pageLoadCompleted;
    }

    /** Greatest vertical scroll the page reached since the last reset. */
    public int getMaxScrollY() {
        return maxScrollY;
    }

    public void resetMaxScrollY() {
        maxScrollY = 0;
    }

    public void setUrlLoadListener(UrlLoadListener listener) {
        this.urlLoadListener = listener;
    }

    public void setUrlLoadAdapter(UrlLoadAdapter adapter) {
        this.urlLoadAdapter = adapter;
    }

    /**
     * NORMAL: cached resources and the engine's default cache; FORCE: cached resources and the
     * engine's cache before the network; NO_CACHE: no cached resource, the engine's cache bypassed.
     */
    public void setCacheStrategy(CacheConfig.CacheStrategy strategy) {
        this.cacheStrategy = strategy == null ? CacheConfig.CacheStrategy.NORMAL : strategy;
        int mode;
        if (cacheStrategy == CacheConfig.CacheStrategy.FORCE) {
            mode = WebSettings.LOAD_CACHE_ELSE_NETWORK;
        } else if (cacheStrategy == CacheConfig.CacheStrategy.NO_CACHE) {
            mode = WebSettings.LOAD_NO_CACHE;
        } else {
            mode = WebSettings.LOAD_DEFAULT;
        }
        getSettings().setCacheMode(mode);
    }

    public CacheConfig.CacheStrategy getCacheStrategy() {
        return cacheStrategy;
    }

    /** true: navigation to a url of a scheme the web view can't load is dropped instead of failing the page. */
    public void setIgnoreUnknownProtocol(boolean ignore) {
        this.ignoreUnknownProtocol = ignore;
    }

    /** Hands the host's activity result to the page (file chooser or the actions waiting for it). */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        handleOnActivityResult(requestCode, resultCode, data);
    }

    public void setiReceivedErrorListener(IReceivedErrorListener listener) {
        this.iReceivedErrorListener = listener;
    }

    public void setWhetherInterceptDestroyMethodDelegate(InterceptDestroyMethodDelegate delegate) {
        this.interceptDestroyMethodDelegate = delegate;
    }

    public void setOverScrollListener(OverScrollListener listener) {
        this.overScrollListener = listener;
    }

    /** Listener of a plugin hosting the page; it gets each page action before the other listeners. */
    public void setPluginActionListener(ActionListener listener) {
        this.pluginActionListener = listener;
    }

    /** Activity class that pages opened by this one (window.open) are shown in. */
    public void setOpenWindowClassName(String className) {
        this.openWindowClassName = className;
    }

    public String getOpenWindowClassName() {
        return openWindowClassName;
    }

    /** Name of the page, dialog or plugin that shows this view (for statistics). */
    public void setContainerName(String name) {
        this.containerName = name;
    }

    public String getContainerName() {
        return containerName;
    }

    public void setContainerCreateTime(long time) {
        this.containerCreateTime = time;
    }

    public long getContainerCreateTime() {
        return containerCreateTime;
    }

    /** Page actions that no listener of a host takes are run through the action tables by the view itself. */
    public void useJsBridge() {
        useHybridCoreAction(1);
    }

    /** type != 0: the view runs the page's actions itself when no host listener is added; 0 turns that off. */
    public void useHybridCoreAction(int type) {
        this.hybridCoreActionType = type;
    }

    /** The view logs the host of every resource the page loads. */
    public void setDomainMonitorEnabled(boolean enabled) {
        this.domainMonitorEnabled = enabled;
    }

    public boolean isDomainMonitorEnabled() {
        return domainMonitorEnabled;
    }

    /** The page may not navigate to urls outside the web (other apps' schemes). */
    public void setDomainBlockerEnabled(boolean enabled) {
        this.domainBlockerEnabled = enabled;
    }

    public boolean isDomainBlockerEnabled() {
        return domainBlockerEnabled;
    }

    /** An action of this page only, run under its name before the action tables are asked. */
    public void registerHereditrayAction(String name, WebAction action) {
        if (!TextUtils.isEmpty(name) && action != null) {
            registeredActions.put(name, action);
        }
    }

    /** Registers an action about to run; one that waits for an activity result is queued for it. */
    public void putAction(WebAction action) {
        if (action != null && action.isNeedOnActiviyResult) {
            addActivityResultAction(action);
        }
    }

    @Override
    public void dispatchAction(String action, JSONObject params, String callbackFun) {
        ActionListener pluginListener = pluginActionListener;
        if (pluginListener != null && !TextUtils.isEmpty(action)) {
            try {
                pluginListener.onAction(action, params == null ? new JSONObject() : params,
                        new ReturnCallback(callbackFun, this));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if ((hybridCoreActionType != 0 || registeredActions.containsKey(action)) && !hasActionListener()
                && !TextUtils.isEmpty(action)) {
            runCoreAction(action, params == null ? new JSONObject() : params, new ReturnCallback(callbackFun, this));
            return;
        }
        super.dispatchAction(action, params, callbackFun);
    }

    private boolean hasActionListener() {
        return hasActionListener;
    }

    /** Adding null drops all listeners (see HybridWebView.addActionListener). */
    @Override
    public void addActionListener(ActionListener listener) {
        super.addActionListener(listener);
        hasActionListener = listener != null;
    }

    private void runCoreAction(String action, JSONObject params, ReturnCallback returnCallback) {
        WebAction webAction = registeredActions.get(action);
        if (webAction == null) {
            webAction = HybridActionManager.getInstance().getWebAction(this, action);
        }
        if (webAction == null) {
            HybridActionManager.getInstance().callBackNotFoundAction(action, returnCallback);
            return;
        }
        putAction(webAction);
        try {
            webAction.onAction(findActivity(getContext()), params, returnCallback);
        } catch (JSONException e) {
            removeAction(webAction);
            e.printStackTrace();
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Unless the delegate says the destroy must be skipped (e.g. a view not attached on some ROMs). */
    @Override
    public void destroy() {
        InterceptDestroyMethodDelegate delegate = interceptDestroyMethodDelegate;
        if (delegate != null && delegate.interceptDestroyMethod(this)) {
            return;
        }
        super.destroy();
    }

    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return scheme == null || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)
                || "file".equalsIgnoreCase(scheme) || "about".equalsIgnoreCase(scheme)
                || "javascript".equalsIgnoreCase(scheme) || "data".equalsIgnoreCase(scheme)
                || "blob".equalsIgnoreCase(scheme);
    }

    private void monitor(String url) {
        if (domainMonitorEnabled && url != null) {
            Log.d(TAG, "resource host: " + Uri.parse(url).getHost() + " (" + containerName + ")");
        }
    }

    /** Page load start and the failure to fetch a page. */
    public interface UrlLoadListener {
        void onStart(WebView view, String url);

        void onError(WebView view, IOException error, String url);
    }

    /** UrlLoadListener whose callbacks do nothing unless overridden. */
    public static class UrlLoadAdapter implements UrlLoadListener {
        @Override
        public void onStart(WebView view, String url) {
        }

        @Override
        public void onError(WebView view, IOException error, String url) {
        }
    }

    /** A load error of one request of the page (the page itself or one of its resources). */
    public interface IReceivedErrorListener {
        void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error);
    }

    /** Tells whether destroy() must be skipped for the view. */
    public interface InterceptDestroyMethodDelegate {
        boolean interceptDestroyMethod(CacheHybridWebView webView);
    }

    /** The page was scrolled past one of its edges. */
    public interface OverScrollListener {
        void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY);
    }

    /** Tracks the greatest scroll and reports over-scrolls. */
    private class CacheCallbackClient extends HybridCallbackClientWrapper {
        @Override
        public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View view) {
            super.onOverScrolled(scrollX, scrollY, clampedX, clampedY, view);
            if (overScrollListener != null && (clampedX || clampedY)) {
                overScrollListener.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
            }
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt, View view) {
            super.onScrollChanged(l, t, oldl, oldt, view);
            if (t > maxScrollY) {
                maxScrollY = t;
            }
        }
    }

    /**
     * Client of the view: resources come from the hybrid SDK's cache when it has them, navigation
     * out of the web is refused when the domain blocker is on, load state and errors go to the
     * listeners.
     */
    public class CacheWebViewClient extends HybridWebViewClient {
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if ((domainBlockerEnabled || ignoreUnknownProtocol) && !isWebUrl(url)) {
                Log.w(TAG, "blocked navigation to " + url);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            monitor(url);
            if (cacheStrategy == CacheConfig.CacheStrategy.NO_CACHE) {
                return null;
            }
            return HybridWebViewSdk.shouldInterceptRequest(CacheHybridWebView.this, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            if (request == null || request.getUrl() == null) {
                return null;
            }
            monitor(request.getUrl().toString());
            if (cacheStrategy == CacheConfig.CacheStrategy.NO_CACHE) {
                return null;
            }
            return HybridWebViewSdk.shouldInterceptRequest(CacheHybridWebView.this, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            pageLoadCompleted = false;
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            pageLoadCompleted = true;
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_CONNECT || errorCode == ERROR_IO
                    || errorCode == ERROR_TIMEOUT) {
                IOException error = new IOException(description);
                if (urlLoadListener != null) {
                    urlLoadListener.onError(view, error, failingUrl);
                }
                if (urlLoadAdapter != null) {
                    urlLoadAdapter.onError(view, error, failingUrl);
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (iReceivedErrorListener != null) {
                iReceivedErrorListener.onReceivedError(view, request, error);
            }
        }
    }
}
