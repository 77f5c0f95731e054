/*
 * Holds the process-wide initializer singleton, which wires plugins, client info and listeners
 * into their shared services before startup tasks run. setConfig must be called before init,
 * because init reads the plugin context and client info from the stored config. getInstance and
 * init first ask the Robust PatchProxy whether a patch handles the call, and if so return its
 * result instead.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class AppInitializer2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Listeners passed to ClientInfoProvider during init, so entries must be added before init
     * runs.
     */
    public static List<PackageClassSource> listeners = new ArrayList<>();
    public static InitPlugin[] plugins;

    private InitConfig config;
    private boolean initialized;

    private PluginDispatcher dispatcher;

    static {
        // Plugin set installed by init; it starts with only the default plugin.
        plugins = new InitPlugin[]{new DefaultInitPlugin()};
    }

    private AppInitializer2() {
        initialized = false;
    }

    public static AppInitializer2 getInstance() {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17408, new Class[0], AppInitializer2.class);
        if (proxy.isSupported) {
            return (AppInitializer2) proxy.result;
        }
        return SingletonHolder.instance;
    }

    public void init() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17409, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A new dispatcher is created on every init call, replacing any earlier one.
        dispatcher = new PluginDispatcher();
        dispatcher.install(config.pluginContext, plugins);
        ClientInfoProvider.getInstance().setClientInfo(config.clientInfo);
        ClientInfoProvider.getInstance().setListeners(listeners);
        // Tasks start only after plugins and client info are in place, and initialized is set
        // last, so isInitialized stays false if an earlier step throws.
        InitTaskRunner.getInstance().start();
        initialized = true;
    }

    public InitConfig getConfig() {
        return config;
    }

    public PluginDispatcher getDispatcher() {
        return dispatcher;
    }

    public void setConfig(InitConfig config) {
        this.config = config;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Lazy holder: the instance is built when getInstance first loads this class.
     */
    public static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static AppInitializer2 instance = new AppInitializer2();
    }
}
