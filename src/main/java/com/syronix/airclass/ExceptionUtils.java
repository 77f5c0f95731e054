/*
 * Logs a given Throwable or Exception as a warning through one shared tagged logger, without
 * rethrowing it.
 */
package com.syronix.airclass;

import com.baidu.media.TaggedLogger;

public class ExceptionUtils {
    private static TaggedLogger log = new TaggedLogger("ExceptionUtils", true);


    public static void handException(Throwable e) {
        log.w("handException",e);
    }

    public static void handException(Exception e) {
        log.w("handException",e);
    }
}
