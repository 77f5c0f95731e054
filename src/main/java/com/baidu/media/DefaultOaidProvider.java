/*
 * Supplies a device OAID through OaidSdk, returning null when the context is null or the SDK
 * reports no support.
 */
package com.baidu.media;

import android.content.Context;

/**
 * 默认的设备标识符获取类
 */
public class DefaultOaidProvider implements OaidProvider2 {

    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        }
        final boolean isSupport = OaidSdk.isSupported(context);
        OpenIdLog.debug("getOAID", "isSupported", isSupport);
        if (!isSupport) {
            return null;
        }
        return OaidSdk.getOaid(context);
    }
}
