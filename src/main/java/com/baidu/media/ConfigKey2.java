/*
 * Enumerates remote configuration keys, each pairing its exact string key with the ClassLoadPhase
 * values in which it applies. getResolvedKey maps a string back to its constant by a linear scan
 * of values(), using case-sensitive equals, and returns null for empty or unknown input. The
 * constructor copies the given phases into a new ArrayList held in the public requestTypeList
 * field.
 */
package com.baidu.media;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum ConfigKey2 {
    zbkArcZipSwitchAndroid("zbkArcZipSwitchAndroid", new ClassLoadPhase[]{ClassLoadPhase.PRE_CLASS, ClassLoadPhase.IN_CLASS}),
    renderMonitorConfig("renderMonitorConfig", new ClassLoadPhase[]{ClassLoadPhase.PRE_CLASS, ClassLoadPhase.IN_CLASS}),
    appCrashKeySwitch("appCrashKeySwitch", new ClassLoadPhase[]{ClassLoadPhase.PRE_CLASS}),
    airLiveUseConfig("airLiveUseConfig", new ClassLoadPhase[]{ClassLoadPhase.PRE_CLASS, ClassLoadPhase.IN_CLASS}),
    matrixLiveUseConfig("matrixLiveUseConfig", new ClassLoadPhase[]{ClassLoadPhase.PRE_CLASS, ClassLoadPhase.IN_CLASS}),
    FlowerRecordHighPass("FlowerRecordHighPass", new ClassLoadPhase[]{ClassLoadPhase.PRE_CLASS}),
    zbkGTCSwitch("zbkGTCSwitch", new ClassLoadPhase[]{ClassLoadPhase.PRE_CLASS}),
    yikeLowDeviceList("yikeLowDeviceList", new ClassLoadPhase[]{ClassLoadPhase.PRE_CLASS}),
    yikeCleanExitWebSwitch("yikeCleanExitWebSwitch", new ClassLoadPhase[]{ClassLoadPhase.PRE_CLASS}),
    ClassInOptimizeConfig("ClassInOptimizeConfig", new ClassLoadPhase[]{ClassLoadPhase.PRE_CLASS, ClassLoadPhase.IN_CLASS}),
    zybCocosSDKAllAppGray("zybCocosSDKAllAppGray", new ClassLoadPhase[]{ClassLoadPhase.PRE_CLASS, ClassLoadPhase.IN_CLASS}),
    cocosAccessWrite("cocosAccessWrite", new ClassLoadPhase[]{ClassLoadPhase.IN_CLASS}),
    ykBackupPathConfig("ykBackupPathConfig", new ClassLoadPhase[]{ClassLoadPhase.PRE_CLASS, ClassLoadPhase.IN_CLASS}),
    zbkBxDeviceUIConfig("zbkBxDeviceUIConfig", new ClassLoadPhase[]{ClassLoadPhase.IN_CLASS}),
    virtualHumanConfig("virtualHumanConfig", new ClassLoadPhase[]{ClassLoadPhase.PRE_CLASS, ClassLoadPhase.IN_CLASS}),
    asrModelConfig("asrModelConfig", new ClassLoadPhase[]{ClassLoadPhase.PRE_CLASS, ClassLoadPhase.IN_CLASS}),
    ykFixViewPagerBug("ykFixViewPagerBug", new ClassLoadPhase[]{ClassLoadPhase.PRE_CLASS}),
    audioReleaseDelayConfig("audioReleaseDelayConfig", new ClassLoadPhase[]{ClassLoadPhase.PRE_CLASS, ClassLoadPhase.IN_CLASS});
    
    public static ChangeQuickRedirect changeQuickRedirect = null;
    /**
     * Equals the constant's own name in every entry above; getResolvedKey compares against this
     * string, not name().
     */
    public String key;
    /**
     * Phases in declaration order, e.g. cocosAccessWrite holds only IN_CLASS while
     * zbkArcZipSwitchAndroid holds PRE_CLASS then IN_CLASS.
     */
    public List<ClassLoadPhase> requestTypeList;

    private ConfigKey2(String str, ClassLoadPhase... classRequestTypeArr) {
        this.key = str;
        this.requestTypeList = new ArrayList();
        // A null varargs array leaves the list empty instead of failing inside Arrays.asList.
        if (classRequestTypeArr != null) {
            this.requestTypeList.addAll(Arrays.asList(classRequestTypeArr));
        }
    }

    /**
     * Returns the first constant whose key equals str, unless a Robust patch supplies the result
     * instead.
     */
    public static ConfigKey2 getResolvedKey(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 14247, new Class[]{String.class}, ConfigKey2.class);
        if (proxy.isSupported) {
            return (ConfigKey2) proxy.result;
        } else if (TextUtils.isEmpty(str)) {
            return null;
        } else {
            // e.g. "renderMonitorConfig" matches the second constant, but "RenderMonitorConfig"
            // matches nothing because equals is case-sensitive.
            for (ConfigKey2 configKey : values()) {
                if (configKey.key.equals(str)) {
                    return configKey;
                }
            }
            // Unknown keys yield null, so callers must check the result.
            return null;
        }
    }
}
