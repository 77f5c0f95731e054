/*
 * Hosts a platform WebView subclass that fills this layout and passes loading, history, script,
 * zoom and settings calls straight to it. The constructor installs two inner platform clients on
 * it, which turn page callbacks into calls on the WebViewClient and console messages into calls on
 * the WebChromeClient, wrapping requests, errors and responses in this package's types. Touch and
 * scroll overrides of the engine view go to the WebViewCallbackClient when one is set and
 * otherwise to the platform handling. Every client field is read when its callback fires, so
 * clients may be set or replaced at any time after construction.
 */
package com.syronix.common.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

import java.util.Map;
import android.widget.FrameLayout;

/**
 * Engine-independent web view: a layout holding the engine's view (the platform WebView) and
 * passing calls to it. Page callbacks go to a {@link WebViewClient}; touch and scroll events of the
 * engine view go to a {@link WebViewCallbackClient}, whose default ({@link HybridCallbackClient})
 * gives them to the engine view's own handling.
 */
public class WebView extends FrameLayout {

    /**
     * Created once in the constructor and final; destroy removes it from the layout, but the field
     * keeps it, so later forwarding calls reach the destroyed view.
     */
    private final EngineView engineView;
    /**
     * Null until set. Each EngineClient callback checks it and then does nothing, returns false or
     * returns null, so pages load with the platform's default behaviour.
     */
    private WebViewClient webViewClient;
    /**
     * Null by default, in which case the engine view keeps its platform touch and scroll handling;
     * no HybridCallbackClient is installed on its own.
     */
    private WebViewCallbackClient callbackClient;
    /**
     * When null, console messages go to the platform's default handling.
     */
    private WebChromeClient webChromeClient;

    public WebView(Context context) {
        this(context, null, 0);
    }

    /** isX5Kit asks for another engine; the platform engine is the one available here. */
    public WebView(Context context, boolean isX5Kit) {
        // The flag is not read: this builds the same platform-backed view as WebView(context).
        this(context, null, 0);
    }

    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        engineView = new EngineView(context);
        // JavaScript starts enabled for every instance; callers can turn it off later through
        // getSettings.
        engineView.getSettings().setJavaScriptEnabled(true);
        // The platform clients are installed once here and never changed; setWebViewClient and
        // setWebChromeClient only swap the fields these clients read.
        engineView.setWebViewClient(new EngineClient());
        engineView.setWebChromeClient(new EngineChromeClient());
        // The engine view fills this layout, so the page takes the whole area of the web view.
        addView(engineView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setWebViewClient(WebViewClient client) {
        this.webViewClient = client;
    }

    public WebViewClient getWebViewClient() {
        return webViewClient;
    }

    public void setWebChromeClient(WebChromeClient client) {
        this.webChromeClient = client;
    }

    public WebChromeClient getWebChromeClient() {
        return webChromeClient;
    }

    public void setWebViewCallbackClient(WebViewCallbackClient client) {
        this.callbackClient = client;
    }

    public void addJavascriptInterface(Object object, String name) {
        engineView.addJavascriptInterface(object, name);
    }

    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        engineView.evaluateJavascript(script, resultCallback);
    }

    public void loadUrl(String url) {
        engineView.loadUrl(url);
    }

    public void loadUrl(String url, Map<String, String> headers) {
        engineView.loadUrl(url, headers);
    }

    public void reload() {
        engineView.reload();
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        engineView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public void stopLoading() {
        engineView.stopLoading();
    }

    public String getUrl() {
        return engineView.getUrl();
    }

    public String getOriginalUrl() {
        return engineView.getOriginalUrl();
    }

    public String getTitle() {
        return engineView.getTitle();
    }

    /** Load progress of the current page, 0..100. */
    public int getProgress() {
        return engineView.getProgress();
    }

    public boolean canGoBack() {
        return engineView.canGoBack();
    }

    public void goBack() {
        engineView.goBack();
    }

    public void clearHistory() {
        engineView.clearHistory();
    }

    public void clearCache(boolean includeDiskFiles) {
        engineView.clearCache(includeDiskFiles);
    }

    public void onPause() {
        engineView.onPause();
    }

    public void onResume() {
        engineView.onResume();
    }

    /** Settings of the engine view. */
    public WebSettings getSettings() {
        // Builds a new wrapper on each call around the same platform settings, so changes through
        // any returned object apply to this page.
        return new WebSettings(engineView.getSettings());
    }

    public void setInitialScale(int scaleInPercent) {
        engineView.setInitialScale(scaleInPercent);
    }

    @SuppressWarnings("deprecation")
    public float getScale() {
        return engineView.getScale();
    }

    /** Height of the page content in CSS pixels. */
    public int getContentHeight() {
        return engineView.getContentHeight();
    }

    /** Width of the page content in CSS pixels (the engine's scroll range divided by the scale). */
    @SuppressWarnings("deprecation")
    public int getContentWidth() {
        float scale = engineView.getScale();
        // computeHorizontalScrollRange is in scaled view pixels, so dividing by the scale gives
        // CSS pixels: a range of 2160 at scale 2.0 gives 1080. A scale of 0 or below returns the
        // raw range rather than dividing by zero or flipping the sign; the cast truncates toward
        // zero.
        return scale <= 0f ? engineView.contentRangeX() : (int) (engineView.contentRangeX() / scale);
    }

    /** Scrollbars are those of the engine view that scrolls the page. */
    @Override
    public void setHorizontalScrollBarEnabled(boolean enabled) {
        super.setHorizontalScrollBarEnabled(enabled);
        // engineView is still null while the superclass constructor runs, so a call made during
        // construction only updates this layout.
        if (engineView != null) {
            engineView.setHorizontalScrollBarEnabled(enabled);
        }
    }

    public boolean getHorizontalScrollBarEnabled() {
        // Reads the engine view's flag, which is the one the setter above keeps in step, not this
        // layout's own.
        return engineView.isHorizontalScrollBarEnabled();
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean enabled) {
        super.setVerticalScrollBarEnabled(enabled);
        if (engineView != null) {
            engineView.setVerticalScrollBarEnabled(enabled);
        }
    }

    public boolean getVerticalScrollBarEnabled() {
        return engineView.isVerticalScrollBarEnabled();
    }

    public void setHorizontalScrollbarOverlay(boolean overlay) {
        engineView.setHorizontalScrollbarOverlay(overlay);
    }

    public void setVerticalScrollbarOverlay(boolean overlay) {
        engineView.setVerticalScrollbarOverlay(overlay);
    }

    /** Lets desktop tools debug the pages of all web views of the app. */
    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        android.webkit.WebView.setWebContentsDebuggingEnabled(enabled);
    }

    /** The engine's own view (the platform WebView) that shows the page. */
    public View getView() {
        // Changes made on it directly bypass this class; setting a platform client on it would
        // replace the EngineClient or EngineChromeClient installed in the constructor and cut off
        // the callbacks of this class's clients.
        return engineView;
    }

    /** Whether pages may load file: URLs. */
    public void setAllowFileSchema(boolean allow) {
        engineView.getSettings().setAllowFileAccess(allow);
    }

    /** Detaches and destroys the engine view; the web view can't be used afterwards. */
    public void destroy() {
        removeView(engineView);
        // Removing the view first leaves this layout empty, so the destroyed engine view is no
        // longer drawn or measured.
        engineView.destroy();
    }

    /** Default touch/scroll handling: the engine view's own. */
    public class HybridCallbackClient implements WebViewCallbackClient {
        /**
         * An inner class: it must be created from a WebView instance and drives that instance's
         * engine view.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event, View view) {
            // Goes through the super helper; calling engineView.onTouchEvent here would route back
            // into this client once it is installed and recurse without end.
            return engineView.superOnTouchEvent(event);
        }

        @Override
        public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View view) {
            engineView.superOnOverScrolled(scrollX, scrollY, clampedX, clampedY);
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt, View view) {
            engineView.superOnScrollChanged(l, t, oldl, oldt);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event, View view) {
            return engineView.superDispatchTouchEvent(event);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event, View view) {
            return engineView.superOnInterceptTouchEvent(event);
        }

        @Override
        public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                    int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent,
                                    View view) {
            return engineView.superOverScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                    maxOverScrollX, maxOverScrollY, isTouchEvent);
        }

        @Override
        public void computeScroll(View view) {
            engineView.superComputeScroll();
        }

        /**
         * The engine view calls this after it has already invalidated itself, so there is nothing
         * left to do by default.
         */
        @Override
        public void invalidate() {
        }
    }

    /** The platform view, with its touch and scroll events routed through the callback client. */
    private final class EngineView extends android.webkit.WebView {
        EngineView(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // The field is read once into a local so the null check and the call use the same
            // client even if it is replaced meanwhile; every override below follows this pattern.
            WebViewCallbackClient client = callbackClient;
            return client != null ? client.onTouchEvent(event, this) : super.onTouchEvent(event);
        }

        @Override
        protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
            WebViewCallbackClient client = callbackClient;
            if (client != null) {
                client.onOverScrolled(scrollX, scrollY, clampedX, clampedY, this);
            } else {
                super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
            }
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            WebViewCallbackClient client = callbackClient;
            if (client != null) {
                client.onScrollChanged(l, t, oldl, oldt, this);
            } else {
                super.onScrollChanged(l, t, oldl, oldt);
            }
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            WebViewCallbackClient client = callbackClient;
            return client != null ? client.dispatchTouchEvent(event, this) : super.dispatchTouchEvent(event);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            WebViewCallbackClient client = callbackClient;
            return client != null ? client.onInterceptTouchEvent(event, this) : super.onInterceptTouchEvent(event);
        }

        /**
         * The super helpers expose the platform behaviour to HybridCallbackClient, which an
         * override cannot otherwise reach without looping back through the client.
         */
        boolean superOnInterceptTouchEvent(MotionEvent event) {
            return super.onInterceptTouchEvent(event);
        }

        @Override
        protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                       int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            WebViewCallbackClient client = callbackClient;
            return client != null
                    ? client.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                    maxOverScrollX, maxOverScrollY, isTouchEvent, this)
                    : super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                    maxOverScrollX, maxOverScrollY, isTouchEvent);
        }

        @Override
        public void computeScroll() {
            WebViewCallbackClient client = callbackClient;
            if (client != null) {
                client.computeScroll(this);
            } else {
                super.computeScroll();
            }
        }

        @Override
        public void invalidate() {
            // The platform redraw always happens first; the client is only told afterwards and
            // cannot suppress it.
            super.invalidate();
            WebViewCallbackClient client = callbackClient;
            if (client != null) {
                client.invalidate();
            }
        }

        int contentRangeX() {
            // Protected in View, so it is exposed here for getContentWidth; the value is in scaled
            // view pixels.
            return computeHorizontalScrollRange();
        }

        boolean superDispatchTouchEvent(MotionEvent event) {
            return super.dispatchTouchEvent(event);
        }

        boolean superOverScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                  int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                    maxOverScrollX, maxOverScrollY, isTouchEvent);
        }

        void superComputeScroll() {
            super.computeScroll();
        }

        boolean superOnTouchEvent(MotionEvent event) {
            return super.onTouchEvent(event);
        }

        void superOnOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
            super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        }

        void superOnScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /** Passes the platform's browser callbacks to the WebChromeClient. */
    private final class EngineChromeClient extends android.webkit.WebChromeClient {
        @Override
        public boolean onConsoleMessage(android.webkit.ConsoleMessage consoleMessage) {
            // Only console messages are passed on; other browser callbacks keep the platform
            // defaults.
            WebChromeClient client = webChromeClient;
            return client != null ? client.onConsoleMessage(consoleMessage) : super.onConsoleMessage(consoleMessage);
        }
    }

    /** Passes the platform's page callbacks to the WebViewClient. */
    private final class EngineClient extends android.webkit.WebViewClient {
        @Override
        public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
            // Without a client the page start is ignored.
            if (webViewClient != null) {
                webViewClient.onPageStarted(WebView.this, url, favicon);
            }
        }

        @Override
        public void onPageFinished(android.webkit.WebView view, String url) {
            if (webViewClient != null) {
                webViewClient.onPageFinished(WebView.this, url);
            }
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
            if (webViewClient != null) {
                webViewClient.onReceivedError(WebView.this, errorCode, description, failingUrl);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
            // False lets the engine load the URL itself; a client returns true to take over the
            // navigation.
            return webViewClient != null && webViewClient.shouldOverrideUrlLoading(WebView.this, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, android.webkit.WebResourceRequest request) {
            // The request form is reduced to its URL string so the client has one method to
            // override for both platform variants; method, headers and the main-frame flag are not
            // passed on.
            return webViewClient != null && request != null
                    && webViewClient.shouldOverrideUrlLoading(WebView.this, request.getUrl().toString());
        }

        @Override
        public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view,
                                                                         android.webkit.WebResourceRequest request) {
            if (webViewClient == null || request == null) {
                return null;
            }
            // The request-based client method is asked first; only a null answer falls back to the
            // URL-only method, so a client overriding both sees the URL method only for requests
            // the first one left alone.
            WebResourceResponse response = webViewClient.shouldInterceptRequest(WebView.this, new Request(request));
            if (response == null) {
                response = webViewClient.shouldInterceptRequest(WebView.this, request.getUrl().toString());
            }
            // A null result lets the engine fetch the resource from the network itself.
            return toPlatform(response);
        }

        @Override
        public void onReceivedError(android.webkit.WebView view, android.webkit.WebResourceRequest request,
                                    final android.webkit.WebResourceError error) {
            // The platform's default handling runs first, even when no client is set.
            super.onReceivedError(view, request, error);
            if (webViewClient == null) {
                return;
            }
            // The error is wrapped, not copied: its code and description are read from the
            // platform object each time they are asked for.
            webViewClient.onReceivedError(WebView.this, new Request(request), new WebResourceError() {
                @Override
                public int getErrorCode() {
                    return error.getErrorCode();
                }

                @Override
                public CharSequence getDescription() {
                    return error.getDescription();
                }

                @Override
                public String toString() {
                    return error.getErrorCode() + " " + error.getDescription();
                }
            });
        }

        @Override
        public void onReceivedHttpError(android.webkit.WebView view, android.webkit.WebResourceRequest request,
                                        android.webkit.WebResourceResponse errorResponse) {
            // A missing request or response skips the callback entirely instead of reporting a
            // partial error.
            if (webViewClient == null || request == null || errorResponse == null) {
                return;
            }
            // The body stream is handed over by reference, so reading it in the client consumes
            // the platform response's data.
            WebResourceResponse response = new WebResourceResponse(errorResponse.getMimeType(),
                    errorResponse.getEncoding(), errorResponse.getData());
            response.setResponseHeaders(errorResponse.getResponseHeaders());
            // Status is copied only when both parts are usable: a reported 404 "Not Found" is
            // copied, while a 0 status or a null phrase leaves the defaults 200 "OK".
            if (errorResponse.getReasonPhrase() != null && errorResponse.getStatusCode() > 0) {
                try {
                    response.setStatusCodeAndReasonPhrase(errorResponse.getStatusCode(), errorResponse.getReasonPhrase());
                } catch (IllegalArgumentException ignored) {
                    // a status the platform reported but this class refuses keeps the default
                }
            }
            webViewClient.onReceivedHttpError(WebView.this, new Request(request), response);
        }

        @Override
        public boolean onRenderProcessGone(android.webkit.WebView view, final android.webkit.RenderProcessGoneDetail detail) {
            if (webViewClient == null) {
                // False reports the renderer loss to the platform as unhandled.
                return false;
            }
            RenderProcessGoneDetail goneDetail = new RenderProcessGoneDetail() {
                @Override
                public boolean didCrash() {
                    // The platform detail offers didCrash only from Android O; on older versions,
                    // or with a null detail, the renderer is reported as not crashed.
                    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && detail != null && detail.didCrash();
                }
            };
            // The client's answer is returned to the platform unchanged.
            return webViewClient.onRenderProcessGone(WebView.this, goneDetail);
        }
    }

    /**
     * Converts an app-supplied response to the platform type; null means no interception and is
     * returned as null.
     */
    private static android.webkit.WebResourceResponse toPlatform(WebResourceResponse response) {
        if (response == null) {
            return null;
        }
        android.webkit.WebResourceResponse out = new android.webkit.WebResourceResponse(response.getMimeType(),
                response.getEncoding(), response.getData());
        // Status and phrase are set on the platform response, which checks them again; headers are
        // copied only when present, so a null map is never set.
        if (response.getReasonPhrase() != null && response.getStatusCode() > 0) {
            out.setStatusCodeAndReasonPhrase(response.getStatusCode(), response.getReasonPhrase());
        }
        if (response.getResponseHeaders() != null) {
            out.setResponseHeaders(response.getResponseHeaders());
        }
        return out;
    }

    /** The platform's resource request in this package's form. */
    private static final class Request implements WebResourceRequest {
        /**
         * Held by reference: every getter below reads the platform request when called, and
         * nothing is copied.
         */
        private final android.webkit.WebResourceRequest request;

        Request(android.webkit.WebResourceRequest request) {
            this.request = request;
        }

        @Override
        public android.net.Uri getUrl() {
            return request.getUrl();
        }

        @Override
        public boolean isForMainFrame() {
            return request.isForMainFrame();
        }

        @Override
        public String getMethod() {
            return request.getMethod();
        }

        @Override
        public Map<String, String> getRequestHeaders() {
            return request.getRequestHeaders();
        }
    }
}
