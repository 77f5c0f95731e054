/*
 * Holds the string labels for network kinds and reports its own type as the name of
 * PerformanceType.NETWORK. NetWorkType has SOURCE retention, so it exists only at compile time,
 * where it marks String values that must be one of its constants.
 */
package com.dradenor.yike.lib.performance.net;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.lib.performance.base.PerformanceType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class NetModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns the enum constant's name unless a Robust patch supplies a different string.
     */
    public String getType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60125, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : PerformanceType.NETWORK.name();
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface NetWorkType {
        public static final String MOBILE_2G = "2g";
        public static final String MOBILE_3G = "3g";
        public static final String MOBILE_4G = "4g";
        public static final String MOBILE_5G = "5g";
        public static final String NO_NETWORK = "no_network";
        public static final String UNKNOWN = "unknown";
        public static final String WIFI = "wifi";
    }
}
