/*
 * Base for plugin parts that share one PublicH5Plugin, exposing its activity, top web info, web
 * view map, plugin interface, handler and release through accessors that tolerate a null holder.
 * When the holder is null, getters return null, an empty map, or a new Handler on the calling
 * thread's looper, and the setter does nothing. Subclasses such as H5LifeCycleImpl reach shared
 * state only through these accessors.
 */
package com.syronix.plugin.engine;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.plugin.H5PluginConfig;
import com.syronix.plugin.interfaces.IH5Plugin;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseH5Plugin {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared holder; every part built on the same PublicH5Plugin reads and writes the same map,
     * handler and top web info through it.
     */
    private PublicH5Plugin publicH5Plugin;

    public BaseH5Plugin(PublicH5Plugin publicH5Plugin) {
        this.publicH5Plugin = publicH5Plugin;
    }

    public Activity getActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43169, new Class[0],
                Activity.class);
        if (result.isSupported) {
            return (Activity) result.result;
        }
        if (publicH5Plugin != null) {
            return publicH5Plugin.getActivity();
        }
        return null;
    }

    public H5PluginConfig getCurTopShowWebInfo() {
        if (publicH5Plugin != null) {
            return publicH5Plugin.curTopWebInfo;
        }
        return null;
    }

    /**
     * Writes into the shared holder, so any other part on the same PublicH5Plugin sees the new
     * value through getCurTopShowWebInfo.
     */
    public void curTopWebInfo(H5PluginConfig webBusinessRecord) {
        if (publicH5Plugin != null) {
            publicH5Plugin.curTopWebInfo = webBusinessRecord;
        }
    }

    @SuppressWarnings("unchecked")
    public Map<String, H5PluginConfig> mWebViewMap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43170, new Class[0],
                Map.class);
        if (result.isSupported) {
            return (Map<String, H5PluginConfig>) result.result;
        }
        if (publicH5Plugin == null) {
            return new HashMap<>();
        }
        return publicH5Plugin.mWebViewMap;
    }

    @SuppressWarnings("unchecked")
    public Map<String, H5PluginConfig> mImageWebViewMap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43171, new Class[0],
                Map.class);
        if (result.isSupported) {
            return (Map<String, H5PluginConfig>) result.result;
        }
        Map<String, H5PluginConfig> imageWebViewMap = new HashMap<>();
        if (publicH5Plugin != null && publicH5Plugin.mWebViewMap != null && publicH5Plugin.mWebViewMap.size() != 0) {
            imageWebViewMap.putAll(publicH5Plugin.mWebViewMap);
        }
        return imageWebViewMap;
    }

    public IH5Plugin ih5Plugin() {
        if (publicH5Plugin == null) {
            return null;
        }
        return publicH5Plugin.ih5Plugin;
    }

    public Handler handler() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43172, new Class[0],
                Handler.class);
        if (result.isSupported) {
            return (Handler) result.result;
        }
        if (publicH5Plugin == null) {
            // Without a holder, each call builds a fresh Handler on the current thread's looper
            // rather than reusing one.
            return new Handler(Looper.myLooper());
        }
        return publicH5Plugin.handler;
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43173, new Class[0], void.class).isSupported) {
            return;
        }
        if (publicH5Plugin != null) {
            publicH5Plugin.release();
        }
    }
}
