// Stand-in for the Baidu techain (Tianqi) plugin SDK (com.baidu.techain), which no registry serves: it loads no plugin, so every call ends in onError.
package com.baidu.techain.ac;

import android.content.Context;

/**
 * Entry point of the plugin SDK. The stand-in records init, debug and policy consent, but has no plugin:
 * isInitSuc is false and tinvoke answers onError with ERROR_PLUGIN_NOT_LOADED.
 */
public class TH {
    /** Error code passed to onError when the plugin is not loaded. */
    public static final int ERROR_PLUGIN_NOT_LOADED = -1;

    public static boolean sDebug = false;

    private static volatile boolean agreePolicy;
    private static volatile Context appContext;

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void setAgreePolicy(Context context, boolean agree) {
        agreePolicy = agree;
    }

    /** Starts the SDK for an app id and key, with the plugins to load; no plugin can be loaded here. */
    public static void init(Context context, String appId, String appKey, int... pluginIds) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    public static boolean isInitSuc(int pluginId) {
        return false;
    }

    /** Calls method of plugin pluginId with the given parameter types and arguments. */
    public static void tinvoke(int pluginId, String method, Callback callback, Class<?>[] paramTypes, Object... args) {
        if (callback != null) {
            callback.onError(ERROR_PLUGIN_NOT_LOADED);
        }
    }

    /** Calls a plugin method that takes no arguments. */
    public static void tinvoke(int pluginId, String method, Callback callback) {
        tinvoke(pluginId, method, callback, new Class<?>[0]);
    }
}
