/*
 * Holds a download's source url and save path. Resumable downloading is on unless the setter turns
 * it off.
 */
package com.dradenor.net.download;

public class DownloadBean {

    public final String downloadUrl;
    public final String savePath;
    private boolean enableResumeDownload = true;

    public DownloadBean(String downloadUrl, String savePath) {
        this.downloadUrl = downloadUrl;
        this.savePath = savePath;
    }

    public boolean isEnableResumeDownload() {
        return enableResumeDownload;
    }

    public void setEnableResumeDownload(boolean enableResumeDownload) {
        this.enableResumeDownload = enableResumeDownload;
    }
}
