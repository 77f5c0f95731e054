/*
 * Static download callbacks that take a listener and a start string or progress value; both bodies
 * are empty.
 */
package com.baidu.media;

import com.baidu.homework.livecommon.util.playback.DownloadListener;

public final class DownloadCallbacks {
    public static void onDownloadStarted(DownloadListener downloadListener, String str) {
    }

    public static void onProgressChanged(DownloadListener downloadListener, long progress) {
    }
}
