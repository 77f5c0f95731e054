/*
 * Builds the JSON settings string for each room kind: each static factory fills a fresh RustConfig
 * and serialises it with GsonUtils, and the caller chooses only isOpenLCRAPM. The field defaults
 * apply only to the no-argument constructor, because every factory overwrites all seven fields.
 * Each static method and toString first asks the patch hook and returns its supported result as it
 * stands.
 */
package com.baidu.homework.imsdk.common.net.model.rust;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.gson.GsonUtils;

import java.io.Serializable;

/**
 * rust配置信息
 */
public class RustConfig implements Serializable{
    public static ChangeQuickRedirect changeQuickRedirect;

    //是否开启lcp对齐功能
    public boolean openAlignment = false;
    //是否开启APM
    public boolean openAPM = false;
    //背后多久切后台 单位S
    public long backgroundTime = 5 * 60;
    //是否需要过滤房间号
    public boolean needFilterRoomId = false;
    //是否是debug模式
    public boolean isDebug = false;
    //进房间是否重置渲染参数
    public boolean needRestore = false;
    //是否开启LCR-APM功能
    public boolean isOpenLCRAPM = true;
    
    public RustConfig() {

    }

    /**
     * mix房间配置 打开对齐和APM
     */
    public static String mixConfig(boolean isOpenLCRAPM) {
        // The boolean goes to the hook boxed as a Byte, 1 for true and 0 for false, with null as
        // the target because the method is static.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(isOpenLCRAPM ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 12096, new Class[]{boolean.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Mix rooms turn on alignment, APM and restoring, and keep backgroundTime at 300 seconds,
        // the same as the default 5 * 60.
        RustConfig rustConfig = new RustConfig();
        rustConfig.openAlignment = true;
        rustConfig.openAPM = true;
        rustConfig.backgroundTime = 300;
        rustConfig.needFilterRoomId = true;
        rustConfig.isDebug = false;
        rustConfig.needRestore = true;
        rustConfig.isOpenLCRAPM = isOpenLCRAPM;
        // Only isOpenLCRAPM varies between calls, so two calls with the same flag serialise
        // identical field values.
        return GsonUtils.toJson(rustConfig);
    }

    /**
     * lbp房间配置 不对齐
     */
    public static String lbpConfig(boolean isOpenLCRAPM) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(isOpenLCRAPM ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 12097, new Class[]{boolean.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // LBP rooms turn alignment, APM and restoring off and set backgroundTime to 0, while
        // room-id filtering stays on.
        RustConfig rustConfig = new RustConfig();
        rustConfig.openAlignment = false;
        rustConfig.openAPM = false;
        rustConfig.backgroundTime = 0;
        rustConfig.needFilterRoomId = true;
        rustConfig.isDebug = false;
        rustConfig.needRestore = false;
        rustConfig.isOpenLCRAPM = isOpenLCRAPM;
        return GsonUtils.toJson(rustConfig);
    }

    /**
     * ai房间配置 不对齐
     */
    public static String AIConfig(boolean isOpenLCRAPM) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(isOpenLCRAPM ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 12098, new Class[]{boolean.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Sets exactly the same values as lbpConfig, so for the same argument the two factories
        // produce the same settings.
        RustConfig rustConfig = new RustConfig();
        rustConfig.openAlignment = false;
        rustConfig.openAPM = false;
        rustConfig.backgroundTime = 0;
        rustConfig.needFilterRoomId = true;
        rustConfig.isDebug = false;
        rustConfig.needRestore = false;
        rustConfig.isOpenLCRAPM = isOpenLCRAPM;
        return GsonUtils.toJson(rustConfig);
    }
    
    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12099, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Lists all seven instance fields and leaves out the static changeQuickRedirect.
        return "RustConfig{" +
                "openAlignment=" + openAlignment +
                ", openAPM=" + openAPM +
                ", backgroundTime=" + backgroundTime +
                ", needFilterRoomId=" + needFilterRoomId +
                ", isDebug=" + isDebug +
                ", needRestore=" + needRestore +
                ", isOpenLCRAPM=" + isOpenLCRAPM +
                '}';
    }
}
