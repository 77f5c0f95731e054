/*
 * Static logging facade: each method passes its tag, message and optional throwable unchanged to
 * one shared TaggedLogger created at class load, so all callers share that logger's configuration.
 */
package com.dradenor.yike.mvp.util;

import com.baidu.media.TaggedLogger;

/**
 * 用来写日志，主要提供相对正式的打印 log
 */
public class L {

    private static TaggedLogger logger = new TaggedLogger("", true);

    public static void i(String tag, String msg) {
        logger.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        logger.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        logger.e(tag, msg, throwable);
    }

    public static void w(String tag, String msg) {
        logger.w(tag, msg);
    }

    public static void v(String tag, String msg) {
        logger.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        logger.d(tag, msg);
    }
}
