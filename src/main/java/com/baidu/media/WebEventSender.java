package com.baidu.media;

/**
 * Log of the stats that web pages send through the JS bridge (StatSender3): one TaggedLogger
 * serves every caller, the caller's tag becoming the sub-tag.
 */
public class WebEventSender {
    public static final TaggedLogger logger = new TaggedLogger("WebEventSender", true);

    private WebEventSender() {
    }

    /** An info line under the given sub-tag. */
    public static void logInfo(String subTag, String message) {
        logger.i(subTag, message);
    }
}
