/*
 * Holds one shared DebugLogger3 for offline downloads, tagged offline_down.
 */
package com.baidu.media;

public class OfflineDownloadConfig {
    public static final DebugLogger3 OFFLINE_DOWN = new DebugLogger3("offline_down", true);
}
