/*
 * Mutable holder for a digest, an int download size and an int source type, with one getter and
 * one setter per field and no other logic. GuardDownloadCallBackInfo carries a list of these, and
 * each field stays null or zero until it is set.
 */
package com.syronix.guarddownloader;

import com.baidu.homework.common.utils.INoProguard;
import com.meituan.robust.ChangeQuickRedirect;

public class DownloadStatistic implements INoProguard {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String digest;
    private int downloadSize;
    private int sourceType;

    public String getDigest() {
        return this.digest;
    }

    public int getDownloadSize() {
        return this.downloadSize;
    }

    public int getSourceType() {
        return this.sourceType;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public void setDownloadSize(int downloadSize) {
        this.downloadSize = downloadSize;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }
}
