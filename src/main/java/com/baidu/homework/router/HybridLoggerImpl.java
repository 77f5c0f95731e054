/*
 * Sends hybrid-layer warning and error messages to a TaggedLogger tagged "Hybrid", with
 * "HybridLoggerImpl" as the sub-tag.
 */
package com.baidu.homework.router;

import com.baidu.media.TaggedLogger;
import com.baidu.media.LogOutput;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HybridLoggerImpl implements LogOutput {
    /**
     * Static, so one logger is shared by every instance. It is created lazily by the first w or e
     * call.
     */
    public static TaggedLogger log;
    public static final String TAG = "Hybrid";
    public static final String SUB_TAG = "HybridLoggerImpl";
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int HYBRID_LENGTH = 107520;

    @Override
    public void w(String s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 16066, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both w and e create the logger on first use, so whichever one runs first sets it up.
        if (log == null) {
            log = new TaggedLogger(TAG, false);
        }
        log.w(SUB_TAG, s);
    }

    @Override
    public void e(String s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 16067, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (log == null) {
            log = new TaggedLogger(TAG, false);
        }
        log.e(SUB_TAG, s);
    }
}
