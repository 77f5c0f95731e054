/*
 * isReady returns true for any argument, and attachToHost ignores both arguments and does nothing.
 */
package com.baidu.media;

import com.dradenor.org.chromium.base.UnownedUserData;
import com.dradenor.org.chromium.base.UnownedUserDataHost;

public final class UnownedUserDataUtils {
    public static boolean isReady(UnownedUserData data) {
        return true;
    }

    public static void attachToHost(UnownedUserData data, UnownedUserDataHost host) {
    }
}
