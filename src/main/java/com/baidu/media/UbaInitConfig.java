package com.baidu.media;

import android.content.Context;

/**
 * Settings that start user-behaviour analysis (UBA): app key, device id, channel, where reports go and when a batch
 * of recorded behaviours is uploaded. Built by UbaConfig.Builder (start-up code) and handed to {@link UbaInitializer}.
 */
public class UbaInitConfig {
    private final Context context;
    private final String appKey;
    private final String cuid;
    private final boolean debug;
    private final int uploadCountThreshold;
    private final int maxCacheCount;
    private final String channel;
    private final String reportUrl;

    public UbaInitConfig(Context context, String appKey, String cuid, boolean debug, int uploadCountThreshold,
                  int maxCacheCount, String channel, String reportUrl) {
        this.context = context;
        this.appKey = appKey;
        this.cuid = cuid;
        this.debug = debug;
        this.uploadCountThreshold = uploadCountThreshold;
        this.maxCacheCount = maxCacheCount;
        this.channel = channel;
        this.reportUrl = reportUrl;
    }

    public Context getContext() {
        return context;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getCuid() {
        return cuid;
    }

    public boolean isDebug() {
        return debug;
    }

    /** Number of recorded behaviours that triggers an upload. */
    public int getUploadCountThreshold() {
        return uploadCountThreshold;
    }

    /** Most behaviours kept before the oldest ones are dropped. */
    public int getMaxCacheCount() {
        return maxCacheCount;
    }

    public String getChannel() {
        return channel;
    }

    public String getReportUrl() {
        return reportUrl;
    }
}
