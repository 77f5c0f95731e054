/*
 * Keeps the DownloadManager5 given to its constructor in a private field, next to a static
 * ChangeQuickRedirect slot.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;

public class DownloadManagerHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private DownloadManager5 downloadManager;

    public DownloadManagerHolder(DownloadManager5 downloadManager) {
        this.downloadManager = downloadManager;
    }

}
