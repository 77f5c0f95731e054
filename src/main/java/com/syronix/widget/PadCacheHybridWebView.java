/*
 * Extends a cached hybrid web view with two additions: reporting selected touch events as JSON
 * through callNativeCallback, and answering page requests whose path carries a fixed tag with
 * files from the app's assets. initWebView installs an inner client subclass. Its request hooks,
 * for both the string and the request-object variants, first try buildNativeResponse and fall back
 * to the base client when it yields null. buildNativeResponse turns the URL path into an asset
 * file name, checks it with assetExists against the intercept directory listing, and picks a
 * content type with getMimeType. Each non-constructor method first asks PatchProxy whether to
 * return a patched result instead of running its own body.
 */
package com.syronix.widget;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.baidu.media.DebugLog;
import com.baidu.media.UrlProviderFactory;
import com.baidu.media.ServiceHelper;
import com.baidu.media.SwitchConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.web.WebResourceRequest;
import com.syronix.common.web.WebResourceResponse;
import com.syronix.common.web.WebView;
import com.syronix.iot.tools.AppContext;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class PadCacheHybridWebView extends CacheHybridWebView {
    /**
     * Static redirect handle passed to each PatchProxy.proxy call in the outer class; the inner
     * client declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Path marker: a request is served natively only when its URL path contains this, and the text
     * after it becomes the asset file name.
     */
    private static final String INTERCEPT_TAG_IN_URL = "use-native-source/";
    /**
     * Asset directory, relative to the assets root, used both for the existence listing and for
     * opening the file.
     */
    private static final String INTERCEPT_DIRECTORY = "intercept";

    public PadCacheHybridWebView(Context context) {
        super(context);
    }

    public PadCacheHybridWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PadCacheHybridWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PadCacheHybridWebView(Context context, boolean fileStorage) {
        super(context, fileStorage);
    }

    public PadCacheHybridWebView(Context context, boolean fileStorage, int mTabId, int mSnoreId) {
        super(context, fileStorage, mTabId, mSnoreId);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // If PatchProxy reports that a patch handles this call, that boolean is returned and
        // neither the report nor the base dispatch runs.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 44220, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        // Reports only stylus primary button presses (32), ACTION_UP and ACTION_CANCEL.
        // Other moves and downs are not sent, to keep the callback traffic small.
        if (SwitchConfig.INSTANCE.isEnabled() && (ev.getButtonState() == 32 || ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL)) {
            try {
                JSONObject json = new JSONObject();
                json.put("action_type", "iot_dispatchTouchEvent");

                JSONObject dataJson = new JSONObject();
                // actionToString gives a readable name such as ACTION_UP, and getX and getY are
                // coordinates relative to this view.
                dataJson.put("action", MotionEvent.actionToString(ev.getAction()));
                dataJson.put("actionButton", ev.getActionButton());
                dataJson.put("buttonState", ev.getButtonState());
                dataJson.put("x", ev.getX());
                dataJson.put("y", ev.getY());

                json.put("data", dataJson);
                String eventStr = json.toString();
                // Reporting does not consume the touch, because the event goes on to
                // super.dispatchTouchEvent below.
                callNativeCallback(eventStr);
            } catch (JSONException e) {
                // A JSON failure is rethrown unchecked, so it escapes dispatchTouchEvent and the
                // base dispatch is skipped for that event.
                throw new RuntimeException(e);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void initWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44219, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initWebView();

        // Set after the base initialization so that this client replaces whatever client that step
        // may have installed.
        super.setWebViewClient(new InterceptingWebViewClient());
    }

    public class InterceptingWebViewClient extends CacheWebViewClient {
        public static ChangeQuickRedirect changeQuickRedirect;

        InterceptingWebViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{webView, url}, this, changeQuickRedirect, false, 44224, new Class[]{WebView.class, String.class}, Boolean.TYPE);
            if (patchProxyResult.isSupported) {
                return (boolean) patchProxyResult.result;
            }
            // The service lookup may yield null, in which case no provider is created.
            UrlProviderFactory factory = ServiceHelper.INSTANCE.getService(UrlProviderFactory.class);
            if (factory != null) {
                factory.createProvider(webView.getContext(), url);
            }
            // With or without a UrlProviderFactory, URL handling is left to CacheWebViewClient.
            return super.shouldOverrideUrlLoading(webView, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String urlString) {

            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view, urlString}, this, changeQuickRedirect, false, 44221, new Class[]{WebView.class, String.class}, WebResourceResponse.class);
            if (patchProxyResult.isSupported) {
                return (WebResourceResponse) patchProxyResult.result;
            }
            // A null URL skips the native lookup and goes straight to the base client.
            if (urlString != null) {
                WebResourceResponse webResourceResponse = buildNativeResponse(urlString);
                if (webResourceResponse != null) {
                    return webResourceResponse;
                }
            }
            return super.shouldInterceptRequest(view, urlString);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view, request}, this, changeQuickRedirect, false, 44222, new Class[]{WebView.class, WebResourceRequest.class}, WebResourceResponse.class);
            if (patchProxyResult.isSupported) {
                return (WebResourceResponse) patchProxyResult.result;
            }

            // Both the request and its URL must be non-null, and the URL's string form goes
            // through the same lookup as the string overload, so both hooks serve the same files.
            if (request != null && request.getUrl() != null) {
                WebResourceResponse webResourceResponse = buildNativeResponse(request.getUrl().toString());
                if (webResourceResponse != null) {
                    return webResourceResponse;
                }
            }
            return super.shouldInterceptRequest(view, request);
        }

        // Serves a file from the assets intercept directory when the URL path carries the native-source tag.
        private WebResourceResponse buildNativeResponse(String urlString) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{urlString}, this, changeQuickRedirect, false, 44223, new Class[]{String.class}, WebResourceResponse.class);
            if (patchProxyResult.isSupported) {
                return (WebResourceResponse) patchProxyResult.result;
            }
            try {
                Uri uri = Uri.parse(urlString);
                String uriPath = uri.getPath();
                if (uriPath == null) {
                    return null;
                }

                if (uriPath.contains(INTERCEPT_TAG_IN_URL)) {
                    // Example: path /app/use-native-source/logo.png gives suffix .png, and the
                    // text between the tag's end and the last dot is logo, so filePath is
                    // logo.png. The last dot in the whole path is used, so a path whose only dot
                    // lies before the tag makes substring throw, which the catch below turns into
                    // a logged null.
                    int suffixIndex = uriPath.lastIndexOf(".");
                    if (suffixIndex == -1) {
                        return null;
                    }
                    String suffix = uriPath.substring(suffixIndex);
                    int startIndex = uriPath.indexOf(INTERCEPT_TAG_IN_URL);
                    String filePath = uriPath.substring(startIndex + INTERCEPT_TAG_IN_URL.length(), suffixIndex) + suffix;

                    if (assetExists(filePath)) {
                        // The content type is taken from the full URL path rather than filePath;
                        // both end in the same suffix.
                        String mimeType = getMimeType(uriPath);
                        InputStream inputStream = AppContext.get().getAssets().open(INTERCEPT_DIRECTORY + "/" + filePath);
                        // The opened stream becomes the response body, with utf-8 as its declared
                        // encoding.
                        return new WebResourceResponse(mimeType, "utf-8", inputStream);
                    }
                }
            } catch (Exception ex) {
                // Any failure here, whether parsing, substring bounds or opening the asset, is
                // logged with the URL and yields null, so the base client handles the request.
                DebugLog.e("PadCacheHybridWebViewClient", urlString, ex);
            }
            return null;
        }

        private String getMimeType(String path) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 44226, new Class[]{String.class}, String.class);
            if (patchProxyResult.isSupported) {
                return (String) patchProxyResult.result;
            }
            if (path == null) {
                return "application/octet-stream";
            }
            // Locale.ROOT keeps the lower-casing independent of the device language, so LOGO.PNG
            // still matches .png.
            path = path.toLowerCase(Locale.ROOT);
            if (path.endsWith(".png")) {
                return "image/png";
            }
            if (path.endsWith(".jpg") || path.endsWith(".jpeg")) {
                return "image/jpeg";
            }
            if (path.endsWith(".gif")) {
                return "image/gif";
            }
            if (path.endsWith(".webp")) {
                return "image/webp";
            }
            // Any other extension, or none, falls back to a generic binary type.
            return "application/octet-stream";
        }

        private boolean assetExists(String targetFileName) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{targetFileName}, this, changeQuickRedirect, false, 44225, new Class[]{String.class}, Boolean.TYPE);
            if (patchProxyResult.isSupported) {
                return (boolean) patchProxyResult.result;
            }
            if (targetFileName == null) {
                return false;
            }
            try {
                AssetManager assetManager = AppContext.get().getAssets();
                // list returns only the entry names directly inside the directory, so a filePath
                // containing a slash, such as icons/logo.png, finds no match.
                String[] fileNames = assetManager.list(INTERCEPT_DIRECTORY);
                if (fileNames == null) {
                    return false;
                }
                for (String fileName : fileNames) {
                    if (fileName != null && fileName.equals(targetFileName)) {
                        return true;
                    }
                }
            } catch (IOException e) {
                // A listing error is logged and treated as absent, so the request falls back to
                // the base client.
                DebugLog.e("PadCacheHybridWebViewClient", "fileExistsInAssets", e);
            }
            return false;
        }
    }
}
