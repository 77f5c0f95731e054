package com.baidu.media;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * Parameters of a hybrid web page ("HybridParamsInfo"): the page URL and the display switches that
 * the hosting activity or fragment applies (title bar, status bar, orientation, exit dialog, web
 * view settings, cache strategy). Built from the starting intent ({@link #parseIntent}) or from a
 * URL ({@link #create}); {@link #applyParams} reads the switches given as query parameters of the
 * page URL. Subclasses add the switches of their own kind of page. It travels in intents and
 * fragment arguments, so it is serializable.
 */
public class BaseWebActivity implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The page URL as the page was opened with. */
    public String inputUrl;
    /** The URL the web view loads. */
    public String url;
    /** HTML the page shows when it is opened with content instead of a URL. */
    public String inputHtml;
    /** Router URL of the page (a "zyb:" route or a web URL), reported as the page's source router. */
    public String pageUrl;
    /** Router URL reported when pageUrl is not a route. */
    public String fallbackUrl;
    public String title;

    /** Exit dialog shown when the page is left: its texts and what leaving does (0 closes the page). */
    public String message;
    public String positiveText;
    public String negativeText;
    public int exitMode;

    /** 1 once the page created its own web view. */
    public int webViewCreated;
    /** Kind of page; subclasses set their own. */
    public int pageType;
    /** The page may load file: URLs (locally stored packages). */
    public boolean allowFileSchema;
    /** The page's plugins keep running while the page is in the background. */
    public boolean keepAlive;
    /** Leaving the page goes back to the home page. */
    public boolean backToIndex;
    public boolean hideTitle;
    public boolean hideStatusBar;
    /** 1: dark text on a light status bar. */
    public int lightStatusBar;
    public int statusBarMode;
    public int immersiveMode;
    /** 1: the page is laid out for a tablet ("padMode" query parameter). */
    public int padMode;
    public int fullscreenMode;
    public boolean keepScreenOn;
    public boolean landscape;
    public int land;
    public int landscapeRight;
    public int reverseLandscape;
    public int sensorOrientation;
    /** 1: page actions are dispatched by the web view itself. */
    public int actionSwitch;
    public boolean isShare;
    public boolean stayApp;

    /** Web view settings. */
    public String userAgent;
    public String backgroundColor;
    public boolean blockLongClick;
    public boolean wideViewPort;
    public boolean loadImages = true;
    public boolean ignoreUnknownProtocol;
    public boolean useCacheStrategy;
    /** With useCacheStrategy: 1 FORCE, 2 NO_CACHE, anything else NORMAL. */
    public int cacheStrategy;

    /** Parameters of the page at url, with the switches its query gives. */
    public static BaseWebActivity create(String url) {
        BaseWebActivity info = new BaseWebActivity();
        info.inputUrl = url;
        info.url = url;
        info.pageUrl = url;
        info.applyParams();
        return info;
    }

    /**
     * Reads the page from the intent: the "url" extra, else the "url" query parameter of a viewed
     * URI, else the viewed URI itself; the extras give the title and the display switches, then
     * the URL's own query parameters apply.
     */
    public void parseIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String extraUrl = intent.getStringExtra("url");
        Uri data = intent.getData();
        if (!TextUtils.isEmpty(extraUrl)) {
            url = extraUrl;
        } else if (data != null) {
            String queryUrl = data.isHierarchical() ? data.getQueryParameter("url") : null;
            url = TextUtils.isEmpty(queryUrl) ? data.toString() : queryUrl;
        }
        if (inputUrl == null) {
            inputUrl = url;
        }
        if (intent.hasExtra("pageUrl")) {
            pageUrl = intent.getStringExtra("pageUrl");
        } else if (pageUrl == null) {
            pageUrl = url;
        }
        if (intent.hasExtra("inputHtml")) {
            inputHtml = intent.getStringExtra("inputHtml");
        }
        if (intent.hasExtra("title")) {
            title = intent.getStringExtra("title");
        }
        allowFileSchema = intent.getBooleanExtra("allowFileSchema", allowFileSchema);
        keepAlive = intent.getBooleanExtra("keepAlive", keepAlive);
        backToIndex = intent.getBooleanExtra("backToIndex", backToIndex);
        hideTitle = intent.getBooleanExtra("hideTitle", hideTitle);
        applyParams();
    }

    /** Applies the switches given as query parameters of url; an absent one keeps its value. */
    public void applyParams() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        title = stringParam("title", title);
        message = stringParam("message", message);
        positiveText = stringParam("positiveText", positiveText);
        negativeText = stringParam("negativeText", negativeText);
        exitMode = intParam("exitMode", exitMode);
        hideTitle = flagParam("hideNav", flagParam("hideTitle", hideTitle));
        hideStatusBar = flagParam("hideStatusBar", hideStatusBar);
        lightStatusBar = intParam("lightStatusBar", lightStatusBar);
        statusBarMode = intParam("statusBarMode", statusBarMode);
        immersiveMode = intParam("immersive", immersiveMode);
        fullscreenMode = intParam("fullscreen", fullscreenMode);
        padMode = intParam("padMode", padMode);
        keepScreenOn = flagParam("keepScreenOn", keepScreenOn);
        keepAlive = flagParam("keepAlive", keepAlive);
        backToIndex = flagParam("backToIndex", backToIndex);
        landscape = flagParam("landscape", landscape);
        reverseLandscape = intParam("reverseLandscape", reverseLandscape);
        sensorOrientation = intParam("sensorOrientation", sensorOrientation);
        backgroundColor = stringParam("backgroundColor", backgroundColor);
        blockLongClick = flagParam("blockLongClick", blockLongClick);
        ignoreUnknownProtocol = flagParam("ignoreUnknownProtocol", ignoreUnknownProtocol);
        if (UrlQueryUtils.hasQueryParameter(url, "cacheStrategy")) {
            useCacheStrategy = true;
            cacheStrategy = intParam("cacheStrategy", cacheStrategy);
        }
    }

    private String stringParam(String key, String current) {
        return UrlQueryUtils.hasQueryParameter(url, key)
                ? UrlQueryUtils.getQueryParameterOrDefault(url, key, current) : current;
    }

    private int intParam(String key, int current) {
        return UrlQueryUtils.hasQueryParameter(url, key)
                ? UrlQueryUtils.getIntQueryParameterOrDefault(url, key, current) : current;
    }

    /** A switch given as 1 is on, any other value off. */
    private boolean flagParam(String key, boolean current) {
        return UrlQueryUtils.hasQueryParameter(url, key)
                ? UrlQueryUtils.getIntQueryParameterOrDefault(url, key, 0) == 1 : current;
    }
}
