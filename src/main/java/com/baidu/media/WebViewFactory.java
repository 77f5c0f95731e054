/*
 * Builds and configures a CacheHybridWebView for hybrid pages. createWebView forwards to
 * createConfiguredWebView with initial scaling turned on. createConfiguredWebView constructs the
 * view and sets its background, hybrid action handling, listener, cache strategy, scroll bars and
 * WebSettings. It then registers the view with ActionManager and a new EventKeys before returning
 * it. Both methods are static and first consult the PatchProxy hook, whose result is returned
 * instead when the hook reports it as supported.
 */
package com.baidu.media;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.web.WebSettings;
import com.syronix.common.web.WebView;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.yike.mvp.util.PlayerConfigUtil;

public class WebViewFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static CacheHybridWebView createWebView(Context context, boolean cacheWebView, boolean setLoadWithOverviewMode, boolean transparent, HybridWebView.ActionListener actionListener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Byte(cacheWebView ? (byte) 1 : 0), new Byte(setLoadWithOverviewMode ? (byte) 1 : 0), new Byte(transparent ? (byte) 1 : 0), actionListener}, (Object) null, changeQuickRedirect, true, 3528, new Class[]{Context.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, HybridWebView.ActionListener.class}, CacheHybridWebView.class);
        // setDefaultInitialScale is always true on this path, so callers of createWebView get an
        // initial scale of 100.
        return proxy.isSupported ? (CacheHybridWebView) proxy.result : createConfiguredWebView(context, cacheWebView, setLoadWithOverviewMode, transparent, true, actionListener);
    }

    public static CacheHybridWebView createConfiguredWebView(Context context, boolean cacheWebView, boolean setLoadWithOverviewMode, boolean transparent, boolean setDefaultInitialScale, HybridWebView.ActionListener actionListener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Byte(cacheWebView ? (byte) 1 : 0), new Byte(setLoadWithOverviewMode ? (byte) 1 : 0), new Byte(transparent ? (byte) 1 : 0), new Byte(setDefaultInitialScale ? (byte) 1 : 0), actionListener}, (Object) null, changeQuickRedirect, true, 3529, new Class[]{Context.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, HybridWebView.ActionListener.class}, CacheHybridWebView.class);
        if (proxy.isSupported) {
            return (CacheHybridWebView) proxy.result;
        }
        CacheHybridWebView cacheHybridWebView = null;
        // Any exception from construction is printed and turns into a null return, so a null
        // result means the view could not be built.
        try {
            cacheHybridWebView = new CacheHybridWebView(context, cacheWebView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cacheHybridWebView == null) {
            return null;
        }
        CacheHybridWebView webview = cacheHybridWebView;
        // transparent chooses between two ARGB colour strings here and also decides
        // setUseWideViewPort below.
        webview.setBackgroundColor(Color.parseColor(transparent ? "#ff000000" : "#00000000"));
        webview.useHybridCoreAction(1);
        webview.setOpenWindowClassName(LiveCacheHybridActivity.class.getCanonicalName());
        if (actionListener != null) {
            webview.addActionListener(actionListener);
        }
        // The cache strategy is fixed to NO_CACHE whatever cacheWebView is; that flag only reaches
        // the constructor.
        webview.setCacheStrategy(CacheConfig.CacheStrategy.NO_CACHE);
        webview.setHapticFeedbackEnabled(false);
        webview.setVerticalScrollBarEnabled(false);
        webview.setHorizontalScrollBarEnabled(false);
        WebSettings webSettings = webview.getSettings();
        webSettings.setLoadWithOverviewMode(setLoadWithOverviewMode);
        webSettings.setSaveFormData(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(-1);
        webSettings.setUseWideViewPort(transparent);
        // Only direct callers of createConfiguredWebView can pass false here, which leaves the
        // view's default scale in place.
        if (setDefaultInitialScale) {
            webview.setInitialScale(100);
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setSavePassword(false);
        // File access follows a runtime config flag: when the flag reports closed, file access is
        // turned off, otherwise it is allowed.
        if (PlayerConfigUtil.getIsCloseWebViewFile()) {
            webSettings.setAllowFileAccess(false);
        } else {
            webSettings.setAllowFileAccess(true);
        }
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setMixedContentMode(0);
        // Remote debugging is enabled only when the app's ApplicationInfo carries FLAG_DEBUGGABLE;
        // the null check short-circuits, so a null context disables it.
        WebView.setWebContentsDebuggingEnabled(context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        webSettings.setTextZoom(100);
        // Registration comes after all the settings, so the returned view is already attached to
        // ActionManager and to the new EventKeys.
        ActionManager.getInstance().attachWebView(webview);
        new EventKeys().attach(webview);
        return webview;
    }
}
