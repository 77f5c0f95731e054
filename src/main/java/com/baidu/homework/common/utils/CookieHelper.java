package com.baidu.homework.common.utils;

import android.text.TextUtils;

import com.baidu.homework.common.net.core.HWNetwork;
import com.baidu.media.ServiceFacade;
import com.syronix.common.web.CookieManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds the cookies the app sends with its requests and sets them into the web pages' cookie
 * store: the common client cookies, the cookies the request environment adds for a model type
 * (session, tips number) and the tips switch.
 */
public class CookieHelper {

    /** Cookies every request and every page carries ("name=value"), naming the client. */
    public static final String[] COMMON_COOKIES = {"appId=rennoren", "os=android"};

    private static final String TIPS_COOKIE = "__tips__=1";

    /**
     * The cookies for a request whose response is parsed as type: the common cookies, the ones the
     * request environment collects for that type, and "__tips__=1" when tips are enabled.
     */
    public static List<String> getCookieHeadersForAll(Type type) {
        List<String> cookies = new ArrayList<>();
        Collections.addAll(cookies, COMMON_COOKIES);
        ServiceFacade.collectTypeNames(type, cookies);
        if (HWNetwork.isEnableTips()) {
            cookies.add(TIPS_COOKIE);
        }
        return cookies;
    }

    /**
     * The cookies for a request to url: the cookies stored for url by the web pages, with the
     * cookies of {@link #getCookieHeadersForAll} merged over them (same name: ours win).
     */
    public static List<String> getCookieHeaders(String url, Type type) {
        List<String> cookies = new ArrayList<>();
        if (!TextUtils.isEmpty(url)) {
            try {
                mergeCookies(cookies, CookieManager.getInstance().getCookie(url));
            } catch (Throwable ignored) {
                // The web engine may be unavailable (e.g. while it updates): send our own cookies only.
            }
        }
        mergeCookies(cookies, TextUtils.join("; ", getCookieHeadersForAll(type)));
        return cookies;
    }

    /**
     * Adds each cookie of the header string ("a=1; b=2") to list; a cookie whose name is already
     * in the list replaces the first such entry. A null string adds nothing.
     */
    public static void mergeCookies(List<String> list, String cookies) {
        if (list == null || cookies == null) {
            return;
        }
        for (String cookie : cookies.split(";")) {
            String trim = cookie.trim();
            if (trim.isEmpty()) {
                continue;
            }
            int eq = trim.indexOf('=');
            if (eq == -1) {
                if (!list.contains(trim)) {
                    list.add(trim);
                }
                continue;
            }
            // The key keeps its "=", so "sid=" matches "sid=2" but not "sidx=2".
            String key = trim.substring(0, eq + 1);
            boolean replaced = false;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).startsWith(key)) {
                    list.set(i, trim);
                    replaced = true;
                    break;
                }
            }
            if (!replaced) {
                list.add(trim);
            }
        }
    }

    /**
     * Sets the app's cookies (session, tips, common cookies) into the web pages' cookie store for
     * url, so the page loaded from it is signed in.
     */
    public static void setupCookie(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ServiceFacade.setSessionId(url);
    }
}
