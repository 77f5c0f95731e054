/*
 * Enumerates download states, each pairing a lowercase text name with an integer code running from
 * 1 to 6 in declaration order.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;

public enum DownloadStatus {
    NORMAL("normal", 1),
    DOWNING("downing", 2),// 正在下载
    COMPLETE("complete", 3),// 下载完成
    DOWN_FAIL("down_fail", 4),// 下载失败
    UNZIP_FAIL("unzip_fail",5 ),// 解压失败
    EXPIRED("expired", 6);// 过期

    /**
     * Public and non-final, so this text and the code below travel with each constant.
     */
    public String name;
    public int status;

    private DownloadStatus(String name, int status) {
        this.name = name;
        this.status = status;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
