package com.baidu.media;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads the distribution channel of the installed package: the "CHANNEL" meta-data of the
 * application (the same entry the start-up parameter task reads). Returns "" when it is missing.
 */
public final class ChannelHelper {
    private static final String META_CHANNEL = "CHANNEL";

    private ChannelHelper() {
    }

    public static String getChannel(Context context) {
        if (context == null) {
            return "";
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object channel = info.metaData.get(META_CHANNEL);
                if (channel != null) {
                    return String.valueOf(channel);
                }
            }
        } catch (PackageManager.NameNotFoundException | RuntimeException ignored) {
            // No meta-data: no channel.
        }
        return "";
    }
}
