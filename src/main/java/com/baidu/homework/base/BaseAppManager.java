/*
 * Keeps the Application and an AppInfoProvider in static fields so that any code can read app
 * metadata, device ids and flags through static getters. The constructor must run first: it stores
 * both values and then passes the application to the router config, common-core, ApplicationStatus
 * and the privacy context holder. It also installs a string decryptor that delegates to ApiHost.
 * Each proxied getter first lets Robust's PatchProxy answer; otherwise it reads appInfo and falls
 * back to a fixed default when there is no provider. Request start and end events go to a single
 * optional listener.
 */
package com.baidu.homework.base;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.media.ApiHost;
import com.baidu.media.InputActionListener;
import com.baidu.media.RequestEnvironment;
import com.baidu.homework.common.net.core.http.IJtmDecryptor;
import com.baidu.homework.common.net.core.http.JtmConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.base.ApplicationStatus;
import com.dradenor.infra.commoncore.CommonCoreConfig;
import com.dradenor.infra.commoncore.appinfo.IBaseAppInfo;
import com.dradenor.privacy.ContextHolder;
import com.dradenor.router.Config;

public class BaseAppManager {
    /**
     * Robust redirect field that each proxied method passes to PatchProxy; when a patch reports
     * the call as supported, the patch's result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared static state: null until the constructor runs, and overwritten by every later
     * construction.
     */
    static Application application;
    @Nullable
    static AppInfoProvider appInfo;
    /**
     * Set only through setListener; while it is null, the track methods do nothing.
     */
    static InputActionListener listener;

    /**
     * Adds the top activity, the request environment and two flags to IBaseAppInfo; the static
     * getters below read these through appInfo.
     */
    public interface AppInfoProvider extends IBaseAppInfo {
        @Nullable
        Activity getTopActivity();

        RequestEnvironment getUser();

        boolean isAllowed();

        boolean isFeatureOn();
    }

    /**
     * Supplies fixed answers for the two flags, feature on and not allowed, and leaves every other
     * getter to subclasses.
     */
    public static abstract class DefaultAppInfo implements AppInfoProvider {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public boolean isFeatureOn() {
            return true;
        }

        @Override
        public boolean isAllowed() {
            return false;
        }
    }

    public BaseAppManager(@NonNull Application app, @NonNull AppInfoProvider appInfoProvider) {
        // The statics are assigned before the init calls below, so code reached from those calls
        // can already use the static getters.
        appInfo = appInfoProvider;
        application = app;
        Config.setApplication(app);
        CommonCoreConfig.init(app, appInfoProvider);
        // The guard lets a second construction skip initializing ApplicationStatus again.
        if (!ApplicationStatus.isInitialized()) {
            ApplicationStatus.initialize(app);
        }
        // JtmConfig receives a decryptor that passes each string to ApiHost.decrypt unless a patch
        // handles it.
        JtmConfig.init(new IJtmDecryptor() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public String decryptString(String str) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 5224, new Class[]{String.class}, String.class);
                return proxy.isSupported ? (String) proxy.result : ApiHost.decrypt(str);
            }
        });
        ContextHolder.installAppContext(app);
    }

    public static boolean isReleased() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5210, new Class[0], Boolean.TYPE);
        // With no provider this reports true, so an uninitialized process behaves as a release
        // build.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : appInfo == null || appInfo.isReleased();
    }

    public static int getVersionCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5211, new Class[0], Integer.TYPE);
        // Falls back to 0 without a provider; getVersionName uses "0.0.0" in the same case.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : appInfo != null ? appInfo.getVersionCode() : 0;
    }

    public static String getVersionName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5212, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : appInfo != null ? appInfo.getVersionName() : "0.0.0";
    }

    public static String getChannel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5213, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The field is copied to a local so the null check and the call use the same provider even
        // if appInfo is reassigned in between.
        AppInfoProvider info = appInfo;
        String channel = info != null ? info.getChannel() : null;
        // TextUtils.isEmpty treats null and "" alike, so a provider returning "" also yields
        // "unknown".
        return TextUtils.isEmpty(channel) ? "unknown" : channel;
    }

    public static String getCuid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5214, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        AppInfoProvider info = appInfo;
        String cuid = info != null ? info.getCuid() : null;
        // A missing or empty cuid becomes a fixed string of 'a' characters followed by "|0", so
        // callers never see null or empty.
        return TextUtils.isEmpty(cuid) ? "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa|0" : cuid;
    }

    public static String getAppId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5215, new Class[0], String.class);
        // Unlike getChannel, only a missing provider gives "unknown"; a provider returning "" is
        // passed through unchanged.
        return proxy.isSupported ? (String) proxy.result : appInfo != null ? appInfo.getAppId() : "unknown";
    }

    public static String getDid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5216, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        AppInfoProvider info = appInfo;
        String did = info != null ? info.getDid() : null;
        // The did and adid getters use the same empty check, each with its own fixed run of 'a'
        // characters as the fallback.
        return TextUtils.isEmpty(did) ? "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa" : did;
    }

    public static String getAdid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5217, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        AppInfoProvider info = appInfo;
        String adid = info != null ? info.getAdid() : null;
        return TextUtils.isEmpty(adid) ? "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa" : adid;
    }

    public static boolean isFeatureActive() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5218, new Class[0], Boolean.TYPE);
        // isFeatureActive and isEnabled both return false when no provider is set.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : appInfo != null && appInfo.isFeatureOn();
    }

    public static boolean isEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5219, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : appInfo != null && appInfo.isAllowed();
    }

    public static void trackActivityStart(Activity activity, InputBase inputBase) {
        if (!PatchProxy.proxy(new Object[]{activity, inputBase}, null, changeQuickRedirect, true, 5220, new Class[]{Activity.class, InputBase.class}, Void.TYPE).isSupported) {
            // The listener is read into a local once, so clearing it concurrently cannot cause a
            // null call between the check and the call.
            InputActionListener current = listener;
            if (current != null) {
                current.onRequestStart(activity, inputBase);
            }
        }
    }

    public static void trackActivityEnd(Activity activity, InputBase inputBase) {
        if (!PatchProxy.proxy(new Object[]{activity, inputBase}, null, changeQuickRedirect, true, 5222, new Class[]{Activity.class, InputBase.class}, Void.TYPE).isSupported) {
            InputActionListener current = listener;
            if (current != null) {
                // The end event is delivered to the listener's onRequestFail.
                current.onRequestFail(activity, inputBase);
            }
        }
    }

    public static RequestEnvironment getUser() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5223, new Class[0], RequestEnvironment.class);
        // Returns null when no provider is set; callers must handle that case.
        return proxy.isSupported ? (RequestEnvironment) proxy.result : appInfo != null ? appInfo.getUser() : null;
    }

    public void init() {
    }

    public static Application getApplication() {
        return application;
    }

    /**
     * Returns the same field as getApplication, which is null before construction.
     */
    public static Application getContext() {
        return application;
    }

    public static boolean isQaOrDebug() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5209, new Class[0], Boolean.TYPE);
        // False without a provider.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : appInfo != null && appInfo.isQaOrDebug();
    }

    @Nullable
    public static Activity getTopActivity() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5208, new Class[0], Activity.class);
        // Null when there is no provider or when the provider has no foreground activity.
        return proxy.isSupported ? (Activity) proxy.result : appInfo != null ? appInfo.getTopActivity() : null;
    }

    /** The activity in front, as {@link #getTopActivity()} (the name camera and action callers use). */
    @Nullable
    public static Activity getTopActivity3() {
        return getTopActivity();
    }

    public static void setListener(InputActionListener inputActionListener) {
        // Replaces any earlier listener; passing null turns tracking off.
        listener = inputActionListener;
    }

    /** The current API host and the online one; they differ when a test host is set. */
    public static HostPair getNetConfig() {
        // A new pair is built on every call from the CURRENT and ONLINE host enum values, so it
        // reflects a host switch made earlier.
        return new HostPair(com.baidu.media.HostConfig2.HostEnvironment.CURRENT.host,
                com.baidu.media.HostConfig2.HostEnvironment.ONLINE.host);
    }

    /**
     * Immutable pair; only code in this package can construct it.
     */
    public static final class HostPair {
        public final String host;
        public final String onlineHost;

        HostPair(String host, String onlineHost) {
            this.host = host;
            this.onlineHost = onlineHost;
        }
    }
}
