/*
 * Supplies device and app details such as operator id, screen size, cuid, version name, network
 * type and channel, and leaves the batch and single upload URLs to subclasses. Each getter that is
 * not a constant first calls PatchProxy.proxy. If the returned result has isSupported set, the
 * getter returns proxy.result. Otherwise it delegates to ZybNetwork, ScreenDimens, BaseAppManager
 * or NetworkUtil. The stored context is used only by the two screen size lookups.
 */
package com.baidu.media;

import android.content.Context;

import androidx.annotation.NonNull;

import com.baidu.homework.base.BaseAppManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.net.ZybNetwork;

public abstract class AppInfoProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The constructor stores the context exactly as passed and does not call getApplicationContext
     * on it.
     */
    private final Context appContext;

    @NonNull
    public abstract String getBatchUploadUrl();

    @NonNull
    public abstract String getSingleUploadUrl();

    public AppInfoProvider(@NonNull Context appContext) {
        this.appContext = appContext;
    }

    public String getOperatorId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43377, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : ZybNetwork.getInstance().getOperatorId();
    }

    /**
     * Always returns the empty string and never queries the network layer.
     */
    @Deprecated
    public String getNetworkIp() {
        return "";
    }

    public int getScreenHeight() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43376, new Class[0], Integer.TYPE);
        // Integer.TYPE tells the proxy that the return type is a primitive int, so a supported
        // result arrives boxed and is unboxed here.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : ScreenDimens.getScreenHeight(this.appContext);
    }

    public int getScreenWidth() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43375, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : ScreenDimens.getScreenWidth(this.appContext);
    }

    /**
     * Returns the fixed string "-1" unless a subclass overrides it.
     */
    public String getUserId() {
        return "-1";
    }

    public String getCuid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43371, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : BaseAppManager.getCuid();
    }

    public String getAppVersionName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43372, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : BaseAppManager.getVersionName();
    }

    public String getNetworkType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43373, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : NetworkUtil.getNetworkType();
    }

    public String getChannel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43374, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : BaseAppManager.getChannel();
    }

    /**
     * getAdid, getDid and getRecallConfig each return the empty string unless a subclass overrides
     * them.
     */
    public String getAdid() {
        return "";
    }

    public String getDid() {
        return "";
    }

    public String getRecallConfig() {
        return "";
    }
}
