/*
 * Holds a lazily created process-wide singleton that keeps the current backup host provider. On
 * construction it registers a global interceptor register with InterceptorRegisterHolder.
 * setConfig builds a NetBackHostProvider from a config and publishes it through a volatile field.
 * The register callback reads that field each time it is invoked, so a CDNSwitchInterceptor is
 * added only when setConfig ran before that invocation. Each method first offers its call to the
 * PatchProxy hook and returns the hook's result when it reports support.
 */
package com.dradenor.net.cdn;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.net.cdn.config.ICDNConfig;
import com.dradenor.net.cdn.interceptors.CDNSwitchInterceptor;
import com.dradenor.net.cdn.provider.IBackupHostProvider;
import com.dradenor.net.cdn.provider.NetBackHostProvider;
import com.dradenor.net.interceptors.InterceptorRegisterHolder;

import java.util.List;

public class CDNBackHostManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written by setConfig and read from the register callback, possibly on other threads;
     * volatile makes the latest provider visible there. It stays null until setConfig runs.
     */
    private volatile IBackupHostProvider provider;

    /**
     * Initialization-on-demand holder: INSTANCE is built the first time getInstance touches
     * Holder, and class initialization guarantees that happens once.
     */
    public static class Holder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private static final CDNBackHostManager INSTANCE = new CDNBackHostManager();

        private Holder() {
        }
    }

    private CDNBackHostManager() {
        // Adds the CDN switch interceptor to every client once a backup host provider is configured
        InterceptorRegisterHolder.getInstance().addGlobalInterceptorRegister(list -> {
            if (PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 54259, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            // The provider is read when the callback runs, not when it is registered, so a config
            // set after construction still applies to later invocations.
            IBackupHostProvider backHostProvider = getInstance().getBackHostProvider();
            if (backHostProvider != null) {
                list.add(new CDNSwitchInterceptor(backHostProvider));
            }
        });
    }

    public static CDNBackHostManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 54258, new Class[0], CDNBackHostManager.class);
        if (proxy.isSupported) {
            return (CDNBackHostManager) proxy.result;
        }
        return Holder.INSTANCE;
    }

    @Nullable
    public IBackupHostProvider getBackHostProvider() {
        return this.provider;
    }

    public void setConfig(ICDNConfig config) {
        if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 54257, new Class[]{ICDNConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each call replaces the provider outright; interceptors already added keep the provider
        // they were built with, since CDNSwitchInterceptor stores its own reference.
        this.provider = new NetBackHostProvider(config);
    }
}
