// Stand-in for the Meizu push SDK (com.meizu.cloud.pushsdk), which no registry serves.
package com.meizu.cloud.pushsdk;

/** Meizu push entry point; the stand-in holds no SDK, so it has no version (empty). */
public class PushManager {
    public static String getSdkVersion() {
        return "";
    }
}
