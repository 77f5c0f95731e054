package com.syronix.common.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

/**
 * Engine-independent web view: a layout holding the engine's view (the platform WebView) and
 * passing calls to it. Page callbacks go to a {@link WebViewClient}; touch and scroll events of the
 * engine view go to a {@link WebViewCallbackClient}, whose default ({@link HybridCallbackClient})
 * gives them to the engine view's own handling.
 */
public class WebView extends FrameLayout {

    private final EngineView engineView;
    private WebViewClient webViewClient;
    private WebViewCallbackClient callbackClient;

    public WebView(Context context) {
        this(context, null, 0);
    }

    /** isX5Kit asks for another engine; the platform engine is the one available here. */
    public WebView(Context context, boolean isX5Kit) {
        this(context, null, 0);
    }

    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        engineView = new EngineView(context);
        engineView.getSettings().setJavaScriptEnabled(true);
        engineView.setWebViewClient(new EngineClient());
        addView(engineView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setWebViewClient(WebViewClient client) {
        this.webViewClient = client;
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

    public void reload() {
        engineView.reload();
    }

    /** The engine's own view (the platform WebView) that shows the page. */
    public View getView() {
        return engineView;
    }

    /** Whether pages may load file: URLs. */
    public void setAllowFileSchema(boolean allow) {
        engineView.getSettings().setAllowFileAccess(allow);
    }

    /** Detaches and destroys the engine view; the web view can't be used afterwards. */
    public void destroy() {
        removeView(engineView);
        engineView.destroy();
    }

    /** Default touch/scroll handling: the engine view's own. */
    public class HybridCallbackClient implements WebViewCallbackClient {
        @Override
        public boolean onTouchEvent(MotionEvent event, View view) {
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
    }

    /** The platform view, with its touch and scroll events routed through the callback client. */
    private final class EngineView extends android.webkit.WebView {
        EngineView(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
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

    /** Passes the platform's page callbacks to the WebViewClient. */
    private final class EngineClient extends android.webkit.WebViewClient {
        @Override
        public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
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
        public boolean onRenderProcessGone(android.webkit.WebView view, final android.webkit.RenderProcessGoneDetail detail) {
            if (webViewClient == null) {
                return false;
            }
            RenderProcessGoneDetail goneDetail = new RenderProcessGoneDetail() {
                @Override
                public boolean didCrash() {
                    return Build.VERSION.SDK_INT >= 26 && detail != null && detail.didCrash();
                }
            };
            return webViewClient.onRenderProcessGone(WebView.this, goneDetail);
        }
    }
}
