package com.baidu.media;

import android.content.Context;

import com.baidu.techain.ac.Callback;
import com.baidu.techain.ac.TH;

/**
 * The security SDK's plugin manager: calls into a plugin go through {@link TH#tinvoke} (whose stand-in has no plugin
 * and answers onError); unloading a plugin that isn't loaded does nothing.
 */
public class PluginManager2 {
    public static Context context;
    private static volatile PluginManager2 instance;

    private PluginManager2() {
    }

    public static PluginManager2 getInstance(Context ctx) {
        if (instance == null) {
            synchronized (PluginManager2.class) {
                if (instance == null) {
                    if (ctx != null) {
                        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
                    }
                    instance = new PluginManager2();
                }
            }
        }
        return instance;
    }

    /** Unloads the plugin of a package; with no plugin loaded there is nothing to unload. */
    public void unloadPlugin(String packageName) {
    }

    /** Hands a method call (with its parameter types and arguments) to plugin {@code key}; the answer goes to callback. */
    public void registerCallback(int key, String method, Callback callback, Class<?>[] paramTypes, Object... args) {
        TH.tinvoke(key, method, callback, paramTypes, args);
    }
}
