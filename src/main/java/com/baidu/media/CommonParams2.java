/*
 * Builds, once and on first use of the class, a shared map of device and app parameters: skin, two
 * version values, screen size, diagonal and density, app id, OS version, two tablet flags, ROM
 * type and ABI/bitness flags. The static block reads the running application, so the class must
 * not be touched before it exists. When AI rehearsal is enabled, the same block also turns on
 * UnionPlayerUtil debugging and logs it.
 */
package com.baidu.media;

import android.os.Build;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.utils.DeviceHelper;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;
import java.util.Map;

public class CommonParams2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static Map<String, String> params = new HashMap();

    static {
        params.put("feSkinName", "skin-gray");
        params.put("ykvc", LiveCommonHelper.ykVc);
        params.put("zbkvc", LiveCommonHelper.zbkVc);
        params.put("screensize", MiscUtils.getScreenSizeString(BaseApplication.getApplication()));
        params.put("physicssize", MiscUtils.getScreenDiagonal(BaseApplication.getApplication()));
        params.put("screenscale", "" + BaseAppManager.getApplication().getResources().getDisplayMetrics().density);
        params.put("appId", "rennoren");
        // Two tablet checks feed two keys: deviceType is "Pad" or "Phone" from ScreenDensityUtil,
        // and device_type is "2" or "1" from DeviceHelper.
        String deviceType = ScreenDensityUtil.isTablet(BaseApplication.getApplication()) ? "Pad" : "Phone";
        params.put("androidVersion", Build.VERSION.RELEASE);
        params.put("deviceType", deviceType);
        params.put("device_type", String.valueOf(DeviceHelper.isTablet(BaseAppManager.getApplication()) ? 2 : 1));
        params.put("osType", RomUtils.getRomType().name());
        params.put("abis", FlutterProfileSwitch.instance.isEnabled() ? "1" : "0");
        params.put("appBit", AbiUtils2.INSTANCE.is64Bit() ? "64" : "32");
        if (NetRequestSender.isAiRehearsalEnabled()) {
            UnionPlayerUtil.debugEnabled = true;
            NetRequestSender.logger.e("init", "init，为网络库和流媒体设置ai预演开关");
        }
    }

    /**
     * Returns the static map itself, so anything a caller puts into it is seen by every later
     * caller.
     */
    public static Map<String, String> getParams() {
        return params;
    }
}
