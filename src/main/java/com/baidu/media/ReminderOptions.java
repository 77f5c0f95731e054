/*
 * Mutable bag of reminder settings that is filled through setters. Only the enabled flag can be
 * read back. timeoutMs, pageIndex, retryCount and cacheTtl start at -1, pageSize at 0, the strings
 * and trackIds at null, and enabled at false.
 */
package com.baidu.media;

public final class ReminderOptions {
    private String subtitle;
    private String title;
    private String url;
    private String label;
    private long timeoutMs = -1L;
    private int pageIndex = -1;
    private int retryCount = -1;
    private int pageSize;
    private long cacheTtl = -1L;
    private int[] trackIds;
    private boolean enabled;

    public ReminderOptions() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setCacheTtl(long ttl) {
        this.cacheTtl = ttl;
    }


    public void setRetryCount(int retry) {
        this.retryCount = retry;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setTimeoutMs(long timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Deprecated
    public void setTrackIds(int[] track) {
        // Stores the caller's array reference itself, so later changes the caller makes to that
        // array show up here.
        this.trackIds = track;
    }
}
