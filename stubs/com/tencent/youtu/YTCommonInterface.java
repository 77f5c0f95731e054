// Stand-in for the Tencent Youtu licence SDK (com.tencent.youtu), which no registry serves: as a licence
// stand-in it always refuses, so no licence is ever valid.
package com.tencent.youtu;

import android.content.Context;

/** Licence check of the Youtu SDKs. */
public class YTCommonInterface {
    /** Result of an authorisation the stand-in cannot perform (0 would mean success). */
    public static final int ERROR_AUTH_UNAVAILABLE = -1;

    /** Requests and caches a licence online; the stand-in refuses. */
    public static int initAuthOnlineWithCache(Context context, String url, String licensePath, String appId,
                                              String secretId, boolean enable, boolean add, String idCard, String name) {
        return ERROR_AUTH_UNAVAILABLE;
    }

    /** Expiry of the current licence; 0 as there is none. */
    public static long getEndTime() {
        return 0;
    }

    /** SDKs the current licence covers; null as there is none. */
    public static int[] getSDKList() {
        return null;
    }
}
