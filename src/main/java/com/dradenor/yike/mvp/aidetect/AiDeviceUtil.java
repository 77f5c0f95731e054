/*
 * Reports support only when the API level is strictly above sdk (sdk 28 needs API 29) and total
 * RAM is at least ramSize.
 */
package com.dradenor.yike.mvp.aidetect;

import android.os.Build;

import com.baidu.media.PerfStats;

public class AiDeviceUtil {

    public static boolean isDeviceSupport(int ramSize, int sdk) {
        if (Build.VERSION.SDK_INT > sdk && PerfStats.getTotalRam() >= ramSize) {
            return true;
        } else {
            return false;
        }
    }
}
