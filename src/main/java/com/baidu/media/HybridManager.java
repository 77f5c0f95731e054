/*
 * Holds the process-wide hybrid web setup, a request config and a host delegate, together with the
 * start-up sequence for the components they feed. setup stores a caller's config and then runs
 * init3, which sizes the WebView pool from getConfig(), so the order of these two steps matters.
 * Calling init3 alone leaves the fallback config from configInitializer in effect. init3 runs its
 * setup steps directly and hands preference preloading, router sync, AB switches and a service
 * check to a background executor.
 */
package com.baidu.media;

import androidx.annotation.NonNull;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.utils.DelayInitializer;
import com.syronix.common.lifecycle.ApplicationObserver;
import com.syronix.hybrid.abtest.HybridABTestManager;
import com.syronix.hybrid.plugin.HybridPluginManager;
import com.syronix.hybrid.plugin.exception.PluginLoadException;
import com.syronix.hybrid.stat.NQEConnTypeProvider;
import com.syronix.hybrid.util.ThrowableUtil;
import com.syronix.hybrid.util.WebViewPoolUtil;
import com.syronix.router.RouterManager;
import com.syronix.router.SPUtils;
import com.dradenor.router.ServiceFactory;

public class HybridManager {
    private WebRequestConfig config;
    private HybridHost hostDelegate;

    private void checkWxAppletImpl() {
        // Looks up a MiniAppOpener implementation; when none is registered,
        // ThrowableUtil.checkThrowOnQaOrDebug gets a message naming the feature that will not
        // work.
        MiniAppOpener opener = ServiceFactory.getService(MiniAppOpener.class);
        if (opener == null) {
            ThrowableUtil.checkThrowOnQaOrDebug("WxAppletInterface not impl, core_openWxApplet will not work");
        }
    }

    public static class SingletonHolder {
        /**
         * Created on first access to SingletonHolder, and the JVM's class initialization makes
         * that happen exactly once.
         */
        private static final HybridManager instance = new HybridManager();
    }

    public static HybridManager getInstance() {
        return SingletonHolder.instance;
    }

    private HybridManager() {
    }

    private void initAbTest() {
        HybridABTestManager.enableBrotli();
        HybridABTestManager.enableReadFromTar();
    }

    /**
     * Supplies getConfig's fallback when setup has not stored a config; its creator builds a
     * WebRequestConfig from a default Builder.
     */
    private final DelayInitializer<WebRequestConfig> configInitializer = new DelayInitializer<>(new DelayInitializer.Creator<WebRequestConfig>() {
        @Override
        public WebRequestConfig create() {
            return createConfig();
        }

        public WebRequestConfig createConfig() {
            return new WebRequestConfig.Builder().build();
        }
    });

    private void initAsync() {
        //准备SharedPreferences
        SPUtils.preLoad();
        LocalStorage.initPreferences();
        HybridPreferenceUtil.preload(ConfigKey.HYBRID_USE_DEBUGGING_ENABLED);
        //路由同步
        RouterManager.instance().scheduleSyncTask("init");
        initAbTest();
        checkWxAppletImpl();
    }

    @NonNull
    public WebRequestConfig getConfig() {
        // A config passed to setup takes priority; the fallback is never copied into this field,
        // so each call made without one goes back to configInitializer.
        if (this.config != null) {
            return this.config;
        }

        return configInitializer.get();
    }

    public void init3(@NonNull HybridHost hostDelegate) {
        this.hostDelegate = hostDelegate;
        NQEConnTypeProvider.INSTANCE.init();
        WebViewPoolUtil.getInstance().initWebViewPool(getConfig().getMaxConnections(), getConfig().getThreadCount());
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new ApplicationObserver());
        try {
            // When BaseAppManager.isQaOrDebug() is true, a PluginLoadException is rethrown as a
            // RuntimeException that points at the plugin docs; otherwise it is printed and
            // start-up continues.
            HybridPluginManager.getInstance().init(BaseAppManager.getApplication());
        } catch (PluginLoadException e) {
            if (BaseAppManager.isQaOrDebug()) {
                throw new RuntimeException("doc: /documents/hybrid-docs/#/hybrid-Android/hybridPluginAction", e);
            } else {
                e.printStackTrace();
            }
        }
        // initAsync runs on the ExecutorPools default executor, so init3 returns before
        // preferences are preloaded or the router sync is scheduled.
        ExecutorPools.getDefaultConfig().execute(()->{
            HybridManager.this.initAsync();
        });
    }

    @NonNull
    public HybridHost getHostDelegate() {
        // Falls back to a DefaultHybridHost when init3 has not stored a delegate and keeps it, so
        // a later init3 replaces it.
        if (hostDelegate == null) {
            hostDelegate = new DefaultHybridHost();
        }
        return hostDelegate;
    }

    public void setup(@NonNull WebRequestConfig config, @NonNull HybridHost hostDelegate) {
        // The config is stored before init3 so that the WebView pool is sized from it rather than
        // from the fallback.
        this.config = config;
        init3(hostDelegate);
    }
}
