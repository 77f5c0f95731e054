/*
 * Converts between objects and JSON strings with Gson. Every method first asks Robust's PatchProxy
 * whether a patch supplies the result. If isSupported is set, that result is returned and the
 * normal body is skipped. The static parsers build a new Gson for each call and turn bad input or
 * any Throwable into null. The instance methods need getInstance and use a builder from
 * GsonBuilderFactory instead.
 */
package com.baidu.media;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.baidu.homework.common.net.core.http.GsonBuilderFactory;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Type;

@Deprecated
public class GsonUtil2 {
    /**
     * Redirect target passed to every PatchProxy.proxy call in this class, together with each
     * method's own id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static GsonUtil2 instance;

    @Nullable
    public static <T> T parseJson(String str, Type cls) {
        // If a patch handles this call, its result is cast to T and returned unchanged.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, cls}, null, changeQuickRedirect, true, 44088, new Class[]{String.class, Type.class}, Object.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        // A null type, a null string or an empty string returns null without parsing.
        if (cls != null && str != null && str.length() != 0) {
            try {
                return new Gson().fromJson(str, cls);
            } catch (Throwable e) {
                return null;
            }
        }
        return null;
    }

    @Nullable
    public static <T> T parseJsonToClass(String str, Class<T> cls) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, cls}, null, changeQuickRedirect, true, 44089, new Class[]{String.class, Class.class}, Object.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        if (cls != null && str != null && str.length() != 0) {
            try {
                return new Gson().fromJson(str, cls);
            } catch (Throwable e) {
                return null;
            }
        }
        return null;
    }

    private GsonUtil2() {
    }

    public static GsonUtil2 getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 44085, new Class[0], GsonUtil2.class);
        if (proxy.isSupported) {
            return (GsonUtil2) proxy.result;
        }
        // The instance is created lazily on the first call and reused after that.
        if (instance == null) {
            instance = new GsonUtil2();
        }
        return instance;
    }

    public String toJson2(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 44086, new Class[]{Object.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A null object gives an empty string, not the text "null".
        if (obj == null) {
            return "";
        }
        return GsonBuilderFactory.createBuilder().toJson(obj);
    }

    public <T> T parseJsonWithBuilder(String str, Class<T> cls) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, cls}, this, changeQuickRedirect, false, 44087, new Class[]{String.class, Class.class}, Object.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        // TextUtils.isEmpty covers both null and "". Unlike the static parsers, exceptions from
        // fromJson are not caught here and reach the caller.
        if (!TextUtils.isEmpty(str) && cls != null) {
            return GsonBuilderFactory.createBuilder().fromJson(str, cls);
        }
        return null;
    }
}
