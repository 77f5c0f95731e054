package com.baidu.homework.common.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ClipData;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;

import com.baidu.homework.activity.web.actions.WebAction;
import com.syronix.common.web.RenderProcessGoneDetail;
import com.syronix.common.web.WebResourceResponse;
import com.syronix.common.web.WebView;
import com.syronix.common.web.WebViewCallbackClient;
import com.syronix.common.web.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Web view with the native bridge of the hybrid pages: the page calls a native action by name with
 * JSON arguments and a callback function name; the registered action listeners (the host's one runs
 * the tree's web action of that name) answer through a {@link ReturnCallback}, which calls the
 * named function back in the page. Page load, error, scroll and render-process
 * events are forwarded to the listeners set on it.
 */
public class HybridWebView extends WebView {
    /** Request code of the page's file chooser; its result comes back through handleOnActivityResult. */
    public static final int REQUEST_CODE_OPENFILECHOOSER = 5173;
    /** Name under which the bridge object is exposed to the page's script. */
    public static final String JS_BRIDGE_NAME = "HybridBridge";

    public final List<ActionListener> listeners = new CopyOnWriteArrayList<>();
    private final List<WebAction> activityResultActions = new ArrayList<>();
    private PageStatusListener pageStatusListener;
    private PageStatusListener errorPageStatusListenerAdapter;
    private ScrollChangeListener scrollChangeListener;
    private IRenderProcessListener renderProcessListener;
    private ValueCallback<Uri[]> fileChooserCallback;
    private boolean domainMonitorEnabled;
    private boolean domainBlockerEnabled;

    public HybridWebView(Context context) {
        super(context);
        initHybrid();
    }

    public HybridWebView(Context context, boolean isX5Kit) {
        super(context, isX5Kit);
        initHybrid();
    }

    public HybridWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHybrid();
    }

    public HybridWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHybrid();
    }

    private void initHybrid() {
        setWebViewClient(new HybridWebViewClient());
        setWebViewCallbackClient(getHybridCallbackClient());
        addJavascriptInterface(new JsBridge(), JS_BRIDGE_NAME);
    }

    /** Touch and scroll hooks of the web view; subclasses return their own to coordinate with scrolling parents. */
    public WebViewCallbackClient getHybridCallbackClient() {
        return new HybridCallbackClientWrapper();
    }

    public void addActionListener(ActionListener listener) {
        if (listener == null) {
            listeners.clear();
        } else if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setPageStatusListener(PageStatusListener listener) {
        this.pageStatusListener = listener;
    }

    public PageStatusListener getPageStatusListener() {
        return pageStatusListener;
    }

    /** A second page-status listener, used by the error/loading wrappers around this view. */
    public void setErrorPageStatusListenerAdapter(PageStatusListener listener) {
        this.errorPageStatusListenerAdapter = listener;
    }

    /** The view logs the host of every resource the page requests. */
    public void setDomainMonitorEnabled(boolean enabled) {
        this.domainMonitorEnabled = enabled;
    }

    /** The page may not navigate to urls outside the web (other apps' schemes). */
    public void setDomainBlockerEnabled(boolean enabled) {
        this.domainBlockerEnabled = enabled;
    }

    public void setScrollChangeListener(ScrollChangeListener listener) {
        this.scrollChangeListener = listener;
    }

    public void setRenderProcessListener(IRenderProcessListener listener) {
        this.renderProcessListener = listener;
    }

    /** Queues an action that waits for the result of the activity it started. */
    public void addActivityResultAction(WebAction action) {
        if (action != null && !activityResultActions.contains(action)) {
            activityResultActions.add(action);
        }
    }

    /** Takes an action out of the activity-result queue (it got its result or gave up waiting). */
    public void removeAction(WebAction action) {
        activityResultActions.remove(action);
    }

    public List<WebAction> allActivityResultActions() {
        return activityResultActions;
    }

    /** Callback of the page's open file chooser; set when the page opens one (see REQUEST_CODE_OPENFILECHOOSER). */
    public void setFileChooserCallback(ValueCallback<Uri[]> callback) {
        if (fileChooserCallback != null && fileChooserCallback != callback) {
            fileChooserCallback.onReceiveValue(null);
        }
        this.fileChooserCallback = callback;
    }

    /**
     * Hands an activity result to the page: a file-chooser result goes to the chooser's callback
     * (no files when cancelled); any other result to the queued actions, each of which gets one
     * result and leaves the queue.
     */
    public void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_OPENFILECHOOSER) {
            ValueCallback<Uri[]> callback = fileChooserCallback;
            fileChooserCallback = null;
            if (callback != null) {
                callback.onReceiveValue(chosenFiles(resultCode, data));
            }
            return;
        }
        Activity activity = findActivity(getContext());
        List<WebAction> pending = new ArrayList<>(activityResultActions);
        activityResultActions.clear();
        for (WebAction action : pending) {
            action.onActivityResult(activity, this, requestCode, resultCode, data);
        }
    }

    private static Uri[] chosenFiles(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        ClipData clip = data.getClipData();
        if (clip != null && clip.getItemCount() > 0) {
            Uri[] uris = new Uri[clip.getItemCount()];
            for (int i = 0; i < uris.length; i++) {
                uris[i] = clip.getItemAt(i).getUri();
            }
            return uris;
        }
        return data.getData() == null ? null : new Uri[]{data.getData()};
    }

    /** Sends a native event (a JSON string) to the page's native-callback handler. */
    public void callNativeCallback(String data) {
        new ReturnCallback(ReturnCallback.NATIVE_CALLBACK, this).call(data);
    }

    /** Sends a named native event: {"action_type": action, "data": data}. */
    public void callNativeCallback(String action, String data) {
        JSONObject event = new JSONObject();
        try {
            event.put("action_type", action);
            event.put("data", data == null ? "" : data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callNativeCallback(event.toString());
    }

    /**
     * Hands a page action to the registered action listeners; the hosting page's listener looks
     * the name up among the tree's web actions and queues those waiting for an activity result.
     */
    public void dispatchAction(String action, JSONObject params, String callbackFun) {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        JSONObject args = params == null ? new JSONObject() : params;
        ReturnCallback returnCallback = new ReturnCallback(callbackFun, this);
        for (ActionListener listener : listeners) {
            try {
                listener.onAction(action, args, returnCallback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /** Drops the listeners and queued actions and destroys the web view. */
    public void release() {
        listeners.clear();
        activityResultActions.clear();
        pageStatusListener = null;
        errorPageStatusListenerAdapter = null;
        scrollChangeListener = null;
        renderProcessListener = null;
        setFileChooserCallback(null);
        destroy();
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

    /** Script side of the bridge: the page calls action(name, jsonArgs, callbackFunctionName). */
    private class JsBridge {
        @JavascriptInterface
        public void action(final String action, final String params, final String callbackFun) {
            post(() -> {
                JSONObject args;
                try {
                    args = TextUtils.isEmpty(params) ? new JSONObject() : new JSONObject(params);
                } catch (JSONException e) {
                    args = new JSONObject();
                }
                dispatchAction(action, args, callbackFun);
            });
        }
    }

    /** Answers one page call by calling the page's callback function with the result. */
    public static class ReturnCallback {
        /** Callback function of events the native side sends without a page call. */
        public static final String NATIVE_CALLBACK = "NATIVE_CALLBACK";
        private final String callbackFun;
        private final WebView webview;

        public ReturnCallback(String callbackFun, WebView webview) {
            this.callbackFun = callbackFun;
            this.webview = webview;
        }

        public String getCallbackFun() {
            return callbackFun;
        }

        public WebView getWebview() {
            return webview;
        }

        public void call(JSONObject result) {
            call(result == null ? null : result.toString(), true);
        }

        /** A string that is a JSON object or array is passed as one; any other text as a string. */
        public void call(String result) {
            boolean json = result != null && (result.trim().startsWith("{") || result.trim().startsWith("["));
            call(result, json);
        }

        private void call(String result, boolean json) {
            if (webview == null || TextUtils.isEmpty(callbackFun)) {
                return;
            }
            String arg = result == null ? "" : (json ? result : JSONObject.quote(result));
            final String script = "javascript:if(typeof window[" + JSONObject.quote(callbackFun)
                    + "]==='function'){window[" + JSONObject.quote(callbackFun) + "](" + arg + ");}";
            if (Looper.myLooper() == Looper.getMainLooper()) {
                webview.evaluateJavascript(script, null);
            } else {
                webview.post(() -> webview.evaluateJavascript(script, null));
            }
        }
    }

    /** Page actions not mapped to a web action of the tree. */
    public interface ActionListener {
        void onAction(String action, JSONObject params, ReturnCallback returnCallback) throws JSONException;
    }

    public interface PageStatusListener {
        void onPageStarted(WebView view, String url, Bitmap favicon);

        void onPageFinished(WebView view, String url);

        void onReceivedError(WebView view, int errorCode, String description, String failingUrl);
    }

    /** PageStatusListener with empty callbacks that keeps whether the current load reported an error. */
    public static class PageStatusAdapter implements PageStatusListener {
        /** True once the current load reported an error; cleared when a new load starts. */
        public boolean isReceivedError;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            isReceivedError = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            isReceivedError = true;
        }
    }

    public interface ScrollChangeListener {
        void onScrollChanged(View view, int l, int t, int oldl, int oldt);
    }

    public interface IRenderProcessListener {
        boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail detail);
    }

    /** Default touch/scroll client; reports scroll changes to the scroll-change listener. */
    public class HybridCallbackClientWrapper extends WebView.HybridCallbackClient {
        @Override
        public boolean onTouchEvent(MotionEvent event, View view) {
            return super.onTouchEvent(event, view);
        }

        @Override
        public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View view) {
            super.onOverScrolled(scrollX, scrollY, clampedX, clampedY, view);
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt, View view) {
            super.onScrollChanged(l, t, oldl, oldt, view);
            if (scrollChangeListener != null) {
                scrollChangeListener.onScrollChanged(view, l, t, oldl, oldt);
            }
        }
    }

    /** Forwards page events to the page-status listeners and render-process loss to its listener. */
    public class HybridWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (pageStatusListener != null) {
                pageStatusListener.onPageStarted(view, url, favicon);
            }
            if (errorPageStatusListenerAdapter != null) {
                errorPageStatusListenerAdapter.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (pageStatusListener != null) {
                pageStatusListener.onPageFinished(view, url);
            }
            if (errorPageStatusListenerAdapter != null) {
                errorPageStatusListenerAdapter.onPageFinished(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The load is marked failed here too: listeners that override onReceivedError read the flag on finish.
            if (pageStatusListener instanceof PageStatusAdapter) {
                ((PageStatusAdapter) pageStatusListener).isReceivedError = true;
            }
            if (errorPageStatusListenerAdapter instanceof PageStatusAdapter) {
                ((PageStatusAdapter) errorPageStatusListenerAdapter).isReceivedError = true;
            }
            if (pageStatusListener != null) {
                pageStatusListener.onReceivedError(view, errorCode, description, failingUrl);
            }
            if (errorPageStatusListenerAdapter != null) {
                errorPageStatusListenerAdapter.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (domainBlockerEnabled && url != null) {
                String scheme = Uri.parse(url).getScheme();
                if (scheme != null && !"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)
                        && !"about".equalsIgnoreCase(scheme) && !"javascript".equalsIgnoreCase(scheme)) {
                    Log.w("HybridWebView", "blocked navigation to " + url);
                    return true;
                }
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if (domainMonitorEnabled && url != null) {
                Log.d("HybridWebView", "resource host: " + Uri.parse(url).getHost());
            }
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            if (renderProcessListener != null) {
                return renderProcessListener.onRenderProcessGone(view, detail);
            }
            return super.onRenderProcessGone(view, detail);
        }
    }
}
