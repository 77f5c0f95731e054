/*
 * Serializable holder for a download's state, retry count, error code, priority, progress, sizes,
 * times and file path. Only setters are declared, each overwriting one field.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class DownloadStats implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Has no initializer, so like the other int fields it starts at 0; filePath starts as an empty
     * string.
     */
    private int state;
    private int retryCount = 0;
    private int errorCode = 0;
    private int priority = 0;
    private int progress = 0;
    /**
     * Sizes, byte counts and times are all stored as int.
     */
    private int fileSize = 0;
    private int startTime = 0;
    private int endTime = 0;
    private String filePath = "";
    private int downloadedBytes = 0;
    private int totalBytes = 0;

    public void setTotalBytes(int i) {
        this.totalBytes = i;
    }

    public void setDownloadedBytes(int i) {
        this.downloadedBytes = i;
    }

    public void setFilePath(String str) {
        this.filePath = str;
    }

    public void setErrorCode(int i) {
        this.errorCode = i;
    }

    public void setStartTime(int i) {
        this.startTime = i;
    }

    public void setProgress(int i) {
        this.progress = i;
    }

    public void setPriority(int i) {
        this.priority = i;
    }

    public void setEndTime(int i) {
        this.endTime = i;
    }

    public void setRetryCount(int i) {
        this.retryCount = i;
    }

    public void setFileSize(int i) {
        this.fileSize = i;
    }

    public void setState(int i) {
        this.state = i;
    }
}
