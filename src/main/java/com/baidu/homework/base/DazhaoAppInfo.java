/*
 * Once installed as BaseAppManager's appInfo, supplies the live values behind its static getters,
 * which then apply their own defaults for a missing provider and, for some fields, an empty
 * result. Every getter except getAppId first lets a Robust patch answer and otherwise reads
 * host-side statics or singletons on each call, caching nothing. Because of this, the values track
 * any changes made to those statics.
 */
package com.baidu.homework.base;

import android.app.Activity;

import com.baidu.media.DidClient;
import com.baidu.media.HostConfig2;
import com.baidu.media.RequestEnvironment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.adid.ADidHelper;

/**
 * Host-side provider: each getter forwards to BaseApplication, HostConfig, DidClient or
 * ADidHelper. It keeps the DefaultAppInfo defaults, isFeatureOn true and isAllowed false.
 */
public class DazhaoAppInfo extends BaseAppManager.DefaultAppInfo {
    /**
     * Robust redirect checked by each proxied method; a supported patch result replaces the
     * forwarded value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Activity getTopActivity() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5178, new Class[0], Activity.class);
        // May be null; BaseAppManager declares its matching getter @Nullable.
        return proxy.isSupported ? (Activity) proxy.result : BaseApplication.getTopActivity();
    }

    @Override
    public boolean isReleased() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5174, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : BaseApplication.isReleased();
    }

    @Override
    public String getCuid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5176, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : BaseApplication.getCuid();
    }

    @Override
    public String getChannel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5177, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : BaseApplication.getChannel();
    }

    @Override
    public RequestEnvironment getUser() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5181, new Class[0], RequestEnvironment.class);
        // The request environment comes from HostConfig2's host manager, not from BaseApplication.
        return proxy.isSupported ? (RequestEnvironment) proxy.result : HostConfig2.getHostManager();
    }

    @Override
    public int getVersionCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5173, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : BaseApplication.getVersionCode();
    }

    @Override
    public String getDid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5179, new Class[0], String.class);
        // Read from the DidClient singleton on each call; an empty result is replaced by
        // BaseAppManager.getDid.
        return proxy.isSupported ? (String) proxy.result : DidClient.Companion.getInstance().getDid();
    }

    @Override
    public boolean isQaOrDebug() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5175, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : BaseApplication.isQaOrDebug();
    }

    @Override
    public String getAppId() {
        // A fixed constant with no PatchProxy call, so a patch cannot change it through this
        // method.
        return "rennoren";
    }

    @Override
    public String getVersionName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5172, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : BaseApplication.getVersionName();
    }

    @Override
    public String getAdid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5180, new Class[0], String.class);
        // Computed from the application context on each call; BaseAppManager.getAdid substitutes
        // its fallback when the result is empty.
        return proxy.isSupported ? (String) proxy.result : ADidHelper.INSTANCE.getADid(BaseApplication.getApplication());
    }
}
