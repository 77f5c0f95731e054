/*
 * Sets up the hybrid web view layer in two static steps. initApplication registers the given
 * action finders, initializes HybridWebViewSdk with a LocalFileWebDelegate and then runs the
 * hybrid manager check. configureHybrid builds a URL checker config whose enable flag comes from
 * UrlConfigSource and passes it to HybridManager together with a new WebHostImpl. Each method
 * first offers the call to PatchProxy and returns without running its own body when the proxy
 * reports the call supported.
 */
package com.baidu.media;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.hybrid.HybridWebViewSdk;
import com.syronix.hybrid.safe.SafeUrlCheckerConfig;
import com.syronix.iot.tools.AppContext;

import java.util.List;

public class HybridInitializer {
    /**
     * This is the redirect handed to PatchProxy in both methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static void initApplication(
            Application application,
            List<String> loadingFinderRes) {
        if (PatchProxy.proxy(new Object[]{application, loadingFinderRes}, null, changeQuickRedirect, true, 40028,
                new Class[]{Application.class, List.class}, void.class).isSupported) {
            return;
        }
        DebugLog.logInfo("ZpHybridUtilsJava", "initHybridApplication");
        // Finders are registered before the SDK is initialized, and the manager check runs last.
        ZpHybridUtilsKtKt.registerActionFinders(loadingFinderRes);
        HybridWebViewSdk.init(new LocalFileWebDelegate());
        ZpHybridUtilsKtKt.initHybridManagerCheck();
    }

    static void configureHybrid() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 40029, new Class[0], void.class).isSupported) {
            return;
        }

        ServiceLocator3.init(AppContext.getContext());

        // 取出网址白名单逻辑是否开启，取不到配置时默认开启
        UrlConfigSource agentConfig = ServiceHelper.INSTANCE.getService(UrlConfigSource.class);
        // URL blocking is off only when a UrlConfigSource is found and its isEnabled returns
        // false.
        boolean enableHybridUrlBlock = agentConfig != null ? agentConfig.isEnabled() : true;
        DebugLog.logInfo("ZpHybridUtilsJava", "enableHybridUrlBlock=" + enableHybridUrlBlock);
        // The flag sets the checker's enable state, and the query endpoint is fixed here.
        SafeUrlCheckerConfig safeUrlCheckerConfig = new SafeUrlCheckerConfig.Builder().
                setEnable(enableHybridUrlBlock).
                setApiUrl("https://toolcenter.example/dnskeeper/query").
                build();

        WebRequestConfig webRequestConfig =
                new WebRequestConfig.Builder().
                        setUrlCheckerConfig(safeUrlCheckerConfig).
                        setReady(true).
                        setSecure(true).
                        build();
        // The request config carries the checker config with ready and secure both set to true.
        HybridManager.getInstance().setup(webRequestConfig, new WebHostImpl());
    }
}
