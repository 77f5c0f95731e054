/*
 * Keeps a registry of plugin objects in a name-keyed map so playback components can install, look
 * up, remove and clear them. Objects installed without an explicit name are keyed by a class's
 * canonical name from getDefaultKey. queryPlugin(Class) rebuilds the same key, so a lookup by
 * class only finds objects installed under that exact class. Every method first offers the call to
 * the Robust patch proxy and returns the patched result when a patch handles it.
 */
package com.dradenor.yike.mvp.playback.plugin;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

/**
 * 插件管理，安装和卸载插件
 *
 */
public class PluginManager implements IPlugin<Object> {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by every method; a later put under an existing key replaces the earlier plugin.
     */
    private volatile HashMap<String, Object> plugins = new HashMap<>();

    /**
     * 查询插件
     */
    @Override
    public <T> T queryPlugin(String pluginName) {
        // Returns null both when the map is empty and when no entry has this name. The unchecked
        // cast means a wrong type only fails where the caller assigns the result.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pluginName}, this, changeQuickRedirect, false, 68418, new Class[]{String.class}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        if (plugins != null && plugins.size() > 0) {
            return (T) plugins.get(pluginName);
        }
        return null;
    }


    /**
     * After install(new Foo()), a call with Foo.class finds the plugin. A call with a superclass
     * or interface of Foo does not, unless the plugin was installed with install(Class, Object)
     * under that type.
     */
    public <T> T queryPlugin(Class clazz) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{clazz}, this, changeQuickRedirect, false, 68419, new Class[]{Class.class}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        return queryPlugin(getDefaultKey(clazz));
    }

    public String getDefaultKey(Class clazz) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{clazz}, this, changeQuickRedirect, false, 68420, new Class[]{Class.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Anonymous and local classes have no canonical name, so they all map to the null key and
        // replace each other.
        return clazz.getCanonicalName();
    }

    @Override
    public void install(Object plugin) {
        if (PatchProxy.proxy(new Object[]{plugin}, this, changeQuickRedirect, false, 68415, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (plugins == null) {
            plugins = new HashMap<>();
        }
        if (plugin != null) {
            // Keys by the plugin's runtime class, not by the type the caller declared; a null
            // plugin is ignored.
            plugins.put(getDefaultKey(plugin.getClass()), plugin);
        }
    }

    @Override
    public void install(String pluginName, Object plugin) {
        if (PatchProxy.proxy(new Object[]{pluginName, plugin}, this, changeQuickRedirect, false, 68414, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (plugins == null) {
            plugins = new HashMap<>();
        }
        // A null or empty name or a null plugin is ignored silently: nothing is stored and no
        // error is raised.
        if (!TextUtils.isEmpty(pluginName) && plugin != null) {
            plugins.put(pluginName, plugin);
        }
    }

    public void install(Class clazz, Object plugin) {
        if (PatchProxy.proxy(new Object[]{clazz, plugin}, this, changeQuickRedirect, false, 68416, new Class[]{Class.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (plugins == null) {
            plugins = new HashMap<>();
        }
        if (plugin != null) {
            plugins.put(getDefaultKey(clazz), plugin);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void unInstall(String pluginName) {
        if (PatchProxy.proxy(new Object[]{pluginName}, this, changeQuickRedirect, false, 68417, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (plugins != null && plugins.size() > 0) {
            plugins.remove(pluginName);
        }
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68421, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (plugins != null && plugins.size() > 0) {
            // Empties the registry but keeps the map, so plugins can be installed again
            // afterwards.
            plugins.clear();
        }
    }
}
