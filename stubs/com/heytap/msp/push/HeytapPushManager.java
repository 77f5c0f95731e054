// Stand-in for the OPPO/Heytap push SDK (com.heytap.msp.push), which no registry serves.
package com.heytap.msp.push;

/** Heytap push entry point; the stand-in holds no SDK, so it has no version name (empty). */
public class HeytapPushManager {
    public static String getSDKVersionName() {
        return "";
    }
}
