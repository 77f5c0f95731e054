package com.baidu.media;

import android.os.Build;

/**
 * Whether the platform can run the system DNS resolver queries DnsResolverConfig relies on
 * (android.net.DnsResolver, Android 10 / API 29 and later).
 */
public final class FeatureSupport {

    private FeatureSupport() {
    }

    public static boolean isAvailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
