package com.syronix.common.logger;

import com.baidu.media.TaggedLogger;

/**
 * Tagged logger of a module: the same logger as {@link TaggedLogger} (tag prefixed by native or web
 * origin, console output in QA/debug builds, every line also written to the Arc log file), under
 * the name this module's callers use.
 */
public class CommonLog extends TaggedLogger {

    public CommonLog(String tag, boolean isNative) {
        super(tag, isNative);
    }
}
