package com.dradenor.net.download;

/**
 * One download: the file at a URL saved to a destination path, resumed from a partial file unless
 * turned off. Built with {@link Builder#newBuilder(String, String)} (see DownloadRequestFactory);
 * its state changes go to a {@link DownloadListener} with the {@link DownloadResponse}.
 */
public class DownloadRequest {
    private final DownloadBean bean;

    private DownloadRequest(DownloadBean bean) {
        this.bean = bean;
    }

    public String getDownloadUrl() {
        return bean.downloadUrl;
    }

    public String getDestFilePath() {
        return bean.savePath;
    }

    public boolean isEnableResumeDownload() {
        return bean.isEnableResumeDownload();
    }

    public static class Builder {
        private final DownloadBean bean;

        private Builder(String downloadUrl, String destFilePath) {
            this.bean = new DownloadBean(downloadUrl, destFilePath);
        }

        public static Builder newBuilder(String downloadUrl, String destFilePath) {
            return new Builder(downloadUrl, destFilePath);
        }

        public Builder enableResumeDownload(boolean enable) {
            bean.setEnableResumeDownload(enable);
            return this;
        }

        public DownloadRequest build() {
            return new DownloadRequest(bean);
        }
    }
}
