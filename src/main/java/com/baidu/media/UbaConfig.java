package com.baidu.media;

import android.content.Context;

/**
 * Start-up settings of user-behaviour analysis (UBA), assembled with {@link Builder} into the
 * {@link UbaInitConfig} the UBA init service takes.
 */
public final class UbaConfig {

    private UbaConfig() {
    }

    public static final class Builder {
        private Context context;
        private String appKey = "";
        private String cuid = "";
        private boolean debug;
        private int uploadCountThreshold;
        private int maxCacheCount;
        private String channel = "";
        private String reportUrl = "";

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setCuid(String cuid) {
            this.cuid = cuid;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /**
         * uploadCountThreshold recorded behaviours trigger an upload; at most maxCacheCount are
         * kept before the oldest are dropped.
         */
        public Builder setUploadThresholds(int uploadCountThreshold, int maxCacheCount) {
            this.uploadCountThreshold = uploadCountThreshold;
            this.maxCacheCount = maxCacheCount;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setReportUrl(String reportUrl) {
            this.reportUrl = reportUrl;
            return this;
        }

        public UbaInitConfig build() {
            return new UbaInitConfig(context, appKey, cuid, debug, uploadCountThreshold, maxCacheCount, channel, reportUrl);
        }
    }
}
