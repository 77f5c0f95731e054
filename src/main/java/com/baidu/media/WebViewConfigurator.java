/*
 * Sets up a hybrid page's WebView and its host Activity window from the options held by a
 * BaseWebActivity subclass M. initialize stores the view's settings and then runs three steps in
 * order. configureSettings applies fixed WebSettings. applyWindowOptions handles pixel format,
 * keep-screen-on, fullscreen, orientation and the status bar. applyViewOptions handles user agent,
 * background, long-click, viewport, images, cache strategy and debugging. The listener setters
 * attach a listener to the CacheHybridWebView and return this for chaining. Each method first
 * offers its call to PatchProxy through changeQuickRedirect and skips its body when the hook
 * handles it.
 */
package com.baidu.media;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.homework.common.utils.StatusBarHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.web.WebSettings;
import com.syronix.common.web.WebView;
import com.syronix.widget.CacheHybridWebView;

import java.io.File;

public class WebViewConfigurator<M extends BaseWebActivity> implements WebViewInitializer<WebSettings, M>, WebViewListenerSetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String cacheDirSuffix = File.separator + "zybweb-cache";
    /**
     * Assigned in initialize; configureSettings and applyViewOptions read settings from the view
     * instead of this field.
     */
    private WebSettings settings;

    private void applyImmersiveMode(Activity activity, boolean enable) {
        // Also returns early for a null activity, and does nothing when the window is null.
        if (PatchProxy.proxy(new Object[]{activity, new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 41935, new Class[]{Activity.class, Boolean.TYPE}, Void.TYPE).isSupported || activity == null) {
            return;
        }
        Window w = activity.getWindow();
        if (w != null) {
            View decorView = w.getDecorView();
            int systemUiVisibility = decorView.getSystemUiVisibility();
            // With enable true, both HIDE_NAVIGATION and IMMERSIVE_STICKY are cleared; with false,
            // both are set. For example, visibility 0 with enable false becomes 0x2 | 0x1000 =
            // 0x1002.
            int uiOptions = enable
                    ? systemUiVisibility & ~(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
                    : systemUiVisibility | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            // Only calls the setter when the flags would actually change.
            if (systemUiVisibility != uiOptions) {
                decorView.setSystemUiVisibility(uiOptions);
            }
        }

    }

    public void configureSettings(WebView view, Context context) {
        if (PatchProxy.proxy(new Object[]{view, context}, this, changeQuickRedirect, false, 41937, new Class[]{WebView.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        WebSettings settings = view.getSettings();
        // Overview mode starts off here and is turned back on by applyViewOptions when
        // m.wideViewPort is set.
        settings.setLoadWithOverviewMode(false);
        settings.setSaveFormData(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setMixedContentMode(0);
        settings.setTextZoom(100);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setSavePassword(false);
    }

    @Override
    public WebViewListenerSetter addLayoutChangeListener(CacheHybridWebView webView, View.OnLayoutChangeListener listener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{webView, listener}, this, changeQuickRedirect, false, 41939, new Class[]{CacheHybridWebView.class, View.OnLayoutChangeListener.class}, WebViewListenerSetter.class);
        if (proxy.isSupported) {
            return (WebViewListenerSetter) proxy.result;
        }
        webView.addOnLayoutChangeListener(listener);
        return this;
    }

    @Override
    public void initialize(Activity activity, CacheHybridWebView webView, M m) {
        if (PatchProxy.proxy(new Object[]{activity, webView, m}, this, changeQuickRedirect, false, 41930, new Class[]{Activity.class, CacheHybridWebView.class, BaseWebActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        settings = webView.getSettings();
        // configureSettings must run before applyViewOptions so that the per-page viewport and
        // image options override these defaults.
        configureSettings(webView, activity);
        applyWindowOptions(activity, m);
        applyViewOptions(activity, webView, m);
    }

    public void applyStatusBar(Activity activity, BaseWebActivity fragment) {
        if (PatchProxy.proxy(new Object[]{activity, fragment}, this, changeQuickRedirect, false, 41934, new Class[]{Activity.class, BaseWebActivity.class}, Void.TYPE).isSupported) {
            return;
        }

        // -1 leaves the system UI alone; 0 calls applyImmersiveMode with true, and any other value
        // calls it with false.
        int mode = fragment.immersiveMode;
        if (mode != -1) {
            applyImmersiveMode(activity, mode == 0);
        }
    }

    @Override
    public WebViewListenerSetter setScrollListener(CacheHybridWebView view, CacheHybridWebView.UrlLoadListener urlLoadListener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, urlLoadListener}, this, changeQuickRedirect, false, 41938, new Class[]{CacheHybridWebView.class, CacheHybridWebView.UrlLoadListener.class}, WebViewListenerSetter.class);
        if (proxy.isSupported) {
            return (WebViewListenerSetter) proxy.result;
        }
        view.setUrlLoadListener(urlLoadListener);
        return this;
    }

    public void applyViewOptions(Activity activity, CacheHybridWebView webView, M m) {
        if (PatchProxy.proxy(new Object[]{activity, webView, m}, this, changeQuickRedirect, false, 41936, new Class[]{Activity.class, CacheHybridWebView.class, BaseWebActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        WebViewHelper.applyConfig(webView, m.userAgent);

        if (!TextUtils.isEmpty(m.backgroundColor)) {
            try {
                // "0x" is rewritten to "#", so "0xFF336699" becomes "#FF336699" for
                // Color.parseColor. An unparsable value is printed, and the background stays
                // unchanged.
                webView.setBackgroundColor(Color.parseColor(m.backgroundColor.replace("0x", "#")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (m.blockLongClick) {
            // Returning true consumes the long click, so the WebView's own long-press handling
            // never runs.
            webView.setOnLongClickListener(new View.OnLongClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
        }
        if (m.wideViewPort) {
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
        }
        if (m.loadImages) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        }
        // Applied on every call, unlike the flag-guarded options around it.
        webView.setIgnoreUnknownProtocol(m.ignoreUnknownProtocol);
        if (m.useCacheStrategy) {
            // Code 1 maps to FORCE, 2 to NO_CACHE and anything else to NORMAL. None of this runs
            // unless useCacheStrategy is set.
            int strategyValue = m.cacheStrategy;
            CacheConfig.CacheStrategy strategy = CacheConfig.CacheStrategy.NORMAL;
            if (strategyValue == 1) {
                strategy = CacheConfig.CacheStrategy.FORCE;
            } else if (strategyValue == 2) {
                strategy = CacheConfig.CacheStrategy.NO_CACHE;
            }
            webView.setCacheStrategy(strategy);
        }
        // A static, WebView-wide switch that is only ever turned on here, never off.
        if (HybridPreferenceUtil.getInt(ConfigKey.HYBRID_USE_DEBUGGING_ENABLED) == 1) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    public void keepScreenOn(Activity activity, BaseWebActivity fragment) {
        if (PatchProxy.proxy(new Object[]{activity, fragment}, this, changeQuickRedirect, false, 41932, new Class[]{Activity.class, BaseWebActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (fragment.keepScreenOn) {
            // The flag is only added; nothing here clears it when keepScreenOn is false.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public WebViewListenerSetter setClientListener(CacheHybridWebView view, PageStatusListener listener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, listener}, this, changeQuickRedirect, false, 41940, new Class[]{CacheHybridWebView.class, PageStatusListener.class}, WebViewListenerSetter.class);
        if (proxy.isSupported) {
            return (WebViewListenerSetter) proxy.result;
        }
        view.setPageStatusListener(listener);
        return this;
    }

    public void applyWindowOptions(Activity activity, M m) {
        if (PatchProxy.proxy(new Object[]{activity, m}, this, changeQuickRedirect, false, 41931, new Class[]{Activity.class, BaseWebActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // applyFullscreen reads sensorOrientation and reverseLandscape too, so those fields also
        // affect the window flags, not only orientation.
        keepScreenOn(activity, m);
        applyFullscreen(activity, m);

        int orientation = m.sensorOrientation;
        int reverse = m.reverseLandscape;
        boolean landscape = m.landscape;
        // landscape takes precedence, then sensorOrientation 1 (SENSOR), then reverseLandscape 1
        // (LANDSCAPE), and otherwise PORTRAIT. For example, false, 1 and 1 request SENSOR.
        if (landscape) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (orientation == 1) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else if (reverse == 1) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        int statusBarMode = m.statusBarMode;
        // 0 selects light mode and 1 dark mode; any other value leaves the status bar as it is.
        if (statusBarMode == 0) {
            StatusBarHelper.setStatusBarLightMode(activity);
        } else if (statusBarMode == 1) {
            StatusBarHelper.setStatusBarDarkMode(activity);
        }
    }

    public void applyFullscreen(Activity activity, BaseWebActivity fragment) {
        if (PatchProxy.proxy(new Object[]{activity, fragment}, this, changeQuickRedirect, false, 41933, new Class[]{Activity.class, BaseWebActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any fullscreenMode other than 1 forces a non-fullscreen window. With 1 and no notch, the
        // window goes fullscreen. With 1 and a notch, it goes fullscreen only when
        // sensorOrientation or reverseLandscape is 1; otherwise the window flags are left
        // untouched.
        if (fragment.fullscreenMode != 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        } else if (!NotchUtil.hasNotch(activity)) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (fragment.sensorOrientation == 1 || fragment.reverseLandscape == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
