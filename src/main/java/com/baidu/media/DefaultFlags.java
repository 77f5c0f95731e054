/*
 * Holds two static flags that are hard-coded to false.
 */
package com.baidu.media;

public class DefaultFlags {
    public static boolean isOfflineModeDisabled() {
        return false;
    }

    public static boolean isAbTestDisabled() {
        return false;
    }
}
