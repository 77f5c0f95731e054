/*
 * Sends single-praise error messages to one shared TaggedLogger tagged "singlePraise", with an
 * empty per-call tag, and can pass an extra object along.
 */
package com.dradenor.yike.mvp.plugin.plugin.singlepraise.utils;

import com.baidu.media.TaggedLogger;

public class PraiseLogUtils {

    private static TaggedLogger logCollector = new TaggedLogger("singlePraise", true);

    public static void logE(String s) {
        logCollector.e("", s);
    }

    public static void logE(String s, Object e) {
        logCollector.e("", s, e);
    }
}
