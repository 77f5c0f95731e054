/*
 * Wraps a platform web settings object and passes each setter and getter straight to it. It keeps
 * no state of its own besides that reference, so reading a value back always asks the platform.
 * The cache-mode constants and the LayoutAlgorithm enum carry the platform's own values, so
 * callers can choose them through this package's types; setLayoutAlgorithm unwraps the enum member
 * to its platform constant before the call.
 */
package com.syronix.common.web;

import android.content.Context;

/**
 * Settings of a {@link WebView} (engine-independent form of the platform's WebSettings): each setter is applied
 * to the settings of the engine view that shows the page.
 */
public class WebSettings {
    /**
     * Each constant is the platform's own value, so setCacheMode passes it through without
     * translation; any other int also reaches the platform unchecked.
     */
    public static final int LOAD_DEFAULT = android.webkit.WebSettings.LOAD_DEFAULT;
    public static final int LOAD_CACHE_ELSE_NETWORK = android.webkit.WebSettings.LOAD_CACHE_ELSE_NETWORK;
    public static final int LOAD_NO_CACHE = android.webkit.WebSettings.LOAD_NO_CACHE;
    public static final int LOAD_CACHE_ONLY = android.webkit.WebSettings.LOAD_CACHE_ONLY;

    /** Text layout of the page. */
    public enum LayoutAlgorithm {
        NORMAL(android.webkit.WebSettings.LayoutAlgorithm.NORMAL),
        SINGLE_COLUMN(android.webkit.WebSettings.LayoutAlgorithm.SINGLE_COLUMN),
        NARROW_COLUMNS(android.webkit.WebSettings.LayoutAlgorithm.NARROW_COLUMNS),
        TEXT_AUTOSIZING(android.webkit.WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);

        /**
         * The platform constant each member stands for, read by setLayoutAlgorithm; a null
         * algorithm there fails with a NullPointerException before the platform is reached.
         */
        final android.webkit.WebSettings.LayoutAlgorithm platform;

        LayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm platform) {
            this.platform = platform;
        }
    }

    /**
     * The engine view's settings object. WebView.getSettings builds a new wrapper around it on
     * every call, so several wrappers may share it, and a change made through any of them applies
     * to the same page view.
     */
    private final android.webkit.WebSettings settings;

    /** Settings backed by the platform engine view's settings. */
    public WebSettings(android.webkit.WebSettings settings) {
        this.settings = settings;
    }

    /** The user agent the platform web engine sends by default. */
    public static String getDefaultUserAgent(Context context) {
        // Static, so it needs no web view; it returns the platform engine's default user agent,
        // not one changed through setUserAgentString on some instance.
        return android.webkit.WebSettings.getDefaultUserAgent(context);
    }

    public void setJavaScriptEnabled(boolean flag) {
        settings.setJavaScriptEnabled(flag);
    }

    public boolean getJavaScriptEnabled() {
        return settings.getJavaScriptEnabled();
    }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) {
        settings.setJavaScriptCanOpenWindowsAutomatically(flag);
    }

    public void setAllowFileAccess(boolean allow) {
        settings.setAllowFileAccess(allow);
    }

    public void setDomStorageEnabled(boolean flag) {
        settings.setDomStorageEnabled(flag);
    }

    /**
     * The platform marks this setter deprecated; the warning is suppressed and the value is still
     * passed on, so any effect depends on the platform version.
     */
    @SuppressWarnings("deprecation")
    public void setAppCacheEnabled(boolean flag) {
        settings.setAppCacheEnabled(flag);
    }

    /**
     * Expects one of the LOAD_* constants above; the value is forwarded unchanged.
     */
    public void setCacheMode(int mode) {
        settings.setCacheMode(mode);
    }

    public void setTextZoom(int textZoom) {
        settings.setTextZoom(textZoom);
    }

    public void setSupportZoom(boolean support) {
        settings.setSupportZoom(support);
    }

    public void setBuiltInZoomControls(boolean enabled) {
        settings.setBuiltInZoomControls(enabled);
    }

    public void setDisplayZoomControls(boolean enabled) {
        settings.setDisplayZoomControls(enabled);
    }

    public void setUseWideViewPort(boolean use) {
        settings.setUseWideViewPort(use);
    }

    public void setLoadWithOverviewMode(boolean overview) {
        settings.setLoadWithOverviewMode(overview);
    }

    public void setLoadsImagesAutomatically(boolean flag) {
        settings.setLoadsImagesAutomatically(flag);
    }

    public void setBlockNetworkImage(boolean flag) {
        settings.setBlockNetworkImage(flag);
    }

    public void setLayoutAlgorithm(LayoutAlgorithm algorithm) {
        settings.setLayoutAlgorithm(algorithm.platform);
    }

    /**
     * Takes the platform's mixed content mode values; the int is forwarded without a check.
     */
    public void setMixedContentMode(int mode) {
        settings.setMixedContentMode(mode);
    }

    @SuppressWarnings("deprecation")
    public void setSaveFormData(boolean save) {
        settings.setSaveFormData(save);
    }

    @SuppressWarnings("deprecation")
    public void setSavePassword(boolean save) {
        settings.setSavePassword(save);
    }

    public void setDefaultTextEncodingName(String encoding) {
        settings.setDefaultTextEncodingName(encoding);
    }

    public String getUserAgentString() {
        return settings.getUserAgentString();
    }

    /** Whether scripts of file: pages may read content of any origin. */
    @SuppressWarnings("deprecation")
    public void setAllowUniversalAccessFromFileURLs(boolean flag) {
        settings.setAllowUniversalAccessFromFileURLs(flag);
    }

    public void setMediaPlaybackRequiresUserGesture(boolean require) {
        settings.setMediaPlaybackRequiresUserGesture(require);
    }

    public boolean getMediaPlaybackRequiresUserGesture() {
        return settings.getMediaPlaybackRequiresUserGesture();
    }

    public int getTextZoom() {
        return settings.getTextZoom();
    }
}
