/*
 * Holds process-wide payment SDK settings: flags for WeiXin, Ali and QQ support, a debug flag and
 * a version string. One instance is created lazily through the holder class. Each add* method and
 * setDebugMode logs, sets one field and returns the same instance, so calls can be chained before
 * init. Each of those methods and init first offer the call to PatchProxy and return its result
 * when isSupported is set. Nothing in this class assigns version after construction, so getVersion
 * returns an empty string.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PaySdkConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static class SingletonHolder {
        /**
         * Holder idiom: the JVM creates the instance on first access to this class, and class
         * initialization makes that thread-safe without locks.
         */
        static PaySdkConfig instance = new PaySdkConfig();
    }

    /**
     * Field initializers run before this body even though they are declared below it, so both set
     * the same defaults.
     */
    private PaySdkConfig() {
        this.debugMode = false;
        this.enabledFlag = false;
        this.aliSupport = false;
        this.qqSupport = false;
        this.weixinSupport = false;
        this.version = "";
    }

    public static PaySdkConfig getInstance() {
        return SingletonHolder.instance;
    }

    private boolean debugMode = false;
    private boolean enabledFlag = false;
    private boolean aliSupport = false;
    private boolean qqSupport = false;
    private boolean weixinSupport = false;
    private String version = "";

    public void init() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // init only logs; it does not read any of the flags set by the add* methods.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 42026, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FePayLogger.log("paySdk init end");
    }

    public PaySdkConfig self() {
        return this;
    }

    public PaySdkConfig addWeiXinSupport() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 42022, new Class[0], PaySdkConfig.class);
        if (result.isSupported) {
            return (PaySdkConfig) result.result;
        }
        FePayLogger.log("paySdk addWeiXinSupport");
        // Each support flag is only ever set to true here; nothing in this class clears it again.
        this.weixinSupport = true;
        return this;
    }

    public PaySdkConfig addAliSupport() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 42023, new Class[0], PaySdkConfig.class);
        if (result.isSupported) {
            return (PaySdkConfig) result.result;
        }
        FePayLogger.log("paySdk addAliSupport");
        this.aliSupport = true;
        return this;
    }

    public PaySdkConfig addQQSupport() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 42024, new Class[0], PaySdkConfig.class);
        if (result.isSupported) {
            return (PaySdkConfig) result.result;
        }
        FePayLogger.log("paySdk addQQSupport");
        this.qqSupport = true;
        return this;
    }

    public PaySdkConfig setDebugMode(boolean z) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The boolean is passed to PatchProxy boxed as a Byte of 1 or 0, while the declared
        // parameter type stays boolean.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect2, false, 42025, new Class[]{Boolean.TYPE}, PaySdkConfig.class);
        if (result.isSupported) {
            return (PaySdkConfig) result.result;
        }
        // The two log messages are Chinese text for turning test mode on and off.
        FePayLogger.log(z ? "开启测试模式" : " 关闭测试");
        this.debugMode = z;
        return this;
    }

    public String getVersion() {
        return this.version;
    }

    boolean isWeixinSupported() {
        return this.weixinSupport;
    }

    boolean isAliSupported() {
        return this.aliSupport;
    }

    boolean isQqSupported() {
        return this.qqSupport;
    }

    boolean isDebugMode() {
        return this.debugMode;
    }
}
