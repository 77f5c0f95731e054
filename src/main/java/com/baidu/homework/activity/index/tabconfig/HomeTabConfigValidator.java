package com.baidu.homework.activity.index.tabconfig;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Checks home tab configurations from the server, the cache or the bundled asset before they are
 * used. validateConfig returns a cleaned copy: tabs without a page type or title are dropped, as
 * are repeated page types (they would share one tab key) and hybrid tabs without a safe route;
 * unsafe icon and animation URLs are cleared. A config left without tabs is rejected (null).
 */
public final class HomeTabConfigValidator {
    /** Page types served by native pages; every other page type is a hybrid page at its route. */
    private static final Set<String> NATIVE_PAGE_TYPES = new HashSet<String>();

    static {
        NATIVE_PAGE_TYPES.add("course_container");
        NATIVE_PAGE_TYPES.add("study_flutter");
        NATIVE_PAGE_TYPES.add("mine_container");
    }

    private HomeTabConfigValidator() {
    }

    /** Only https URLs with a host are loaded from a tab configuration. */
    public static boolean isSafeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url.trim());
        return "https".equalsIgnoreCase(uri.getScheme()) && !TextUtils.isEmpty(uri.getHost());
    }

    public static HomeTabConfig validateConfig(HomeTabConfig config) {
        if (config == null || config.tabs == null) {
            return null;
        }
        List<HomeTabDescriptor> accepted = new ArrayList<HomeTabDescriptor>();
        Set<String> pageTypes = new HashSet<String>();
        for (HomeTabDescriptor tab : config.tabs) {
            if (tab == null || TextUtils.isEmpty(tab.pageType) || TextUtils.isEmpty(tab.title)) {
                continue;
            }
            if (!pageTypes.add(tab.pageType)) {
                continue;
            }
            if (!NATIVE_PAGE_TYPES.contains(tab.pageType) && !isSafeUrl(tab.route)) {
                continue;
            }
            accepted.add(cleaned(tab));
        }
        if (accepted.isEmpty()) {
            return null;
        }
        HomeTabConfig result = new HomeTabConfig();
        result.tabs = accepted;
        return result;
    }

    private static HomeTabDescriptor cleaned(HomeTabDescriptor tab) {
        HomeTabDescriptor copy = new HomeTabDescriptor();
        copy.nlogPointKey = tab.nlogPointKey == null ? "" : tab.nlogPointKey;
        copy.title = tab.title;
        copy.pageType = tab.pageType;
        copy.route = tab.route == null ? "" : tab.route;
        copy.router = tab.router == null ? "" : tab.router;
        copy.imgNormal = safeOrEmpty(tab.imgNormal);
        copy.imgHilight = safeOrEmpty(tab.imgHilight);
        copy.imgHighlight = safeOrEmpty(tab.imgHighlight);
        copy.lottieUrl = safeOrEmpty(tab.lottieUrl);
        return copy;
    }

    private static String safeOrEmpty(String url) {
        return isSafeUrl(url) ? url : "";
    }
}
