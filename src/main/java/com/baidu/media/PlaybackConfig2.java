/*
 * Holds playback settings that are written only through the nested Builder. The builder creates
 * one config up front, its setters write straight into it, and build returns that same instance.
 * Because of this, setters called after build still change the config already handed out. Fields
 * that have no setter keep their initial values: -1 for lastIndex, progressPercent and cursor, and
 * 0 for the others.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PlaybackConfig2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * No setter in this class writes this field, so it stays at -1.
     */
    private int lastIndex = -1;
    private int progressPercent = -1;
    private int cursor = -1;
    private int startOffset;
    private int timeoutMs;
    private int maxLevel;
    private int retryCount;

    public int getCursor() {
        return this.cursor;
    }

    public int getStartOffset() {
        return this.startOffset;
    }

    public int getTimeoutMs() {
        return this.timeoutMs;
    }

    public int getMaxLevel() {
        return this.maxLevel;
    }

    public int getProgressPercent() {
        return this.progressPercent;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public int getLastIndex() {
        return this.lastIndex;
    }

    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Every setter writes into this single instance, and build never copies it.
         */
        private final PlaybackConfig2 config = new PlaybackConfig2();

        public PlaybackConfig2 build() {
            return this.config;
        }

        public Builder setRetryCount(int retryCount) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(retryCount)}, this, changeQuickRedirect, false, 22499, new Class[]{Integer.TYPE}, Builder.class);
            if(result.isSupported) {
                // The patch's own Builder is returned, and the setter's write is skipped.
                return (Builder)result.result;
            } else {
                this.config.retryCount = retryCount;
                return this;
            }
        }

        public Builder setTimeoutMs(int timeoutMs) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(timeoutMs)}, this, changeQuickRedirect, false, 22500, new Class[]{Integer.TYPE}, Builder.class);
            if(result.isSupported) {
                return (Builder)result.result;
            } else {
                this.config.timeoutMs = timeoutMs;
                return this;
            }
        }

        public Builder setProgressPercent(int progressPercent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(progressPercent)}, this, changeQuickRedirect, false, 22501, new Class[]{Integer.TYPE}, Builder.class);
            if(result.isSupported) {
                return (Builder)result.result;
            } else {
                // Only 1 to 100 is accepted. For example, 50 is stored, while 0 or 150 is ignored
                // and the previous value is kept, which is -1 if nothing was set.
                if(progressPercent > 0 && progressPercent <= 100) {
                    this.config.progressPercent = progressPercent;
                }

                return this;
            }
        }
    }
}
