package com.baidu.media;

/**
 * Log tags of the network security classes: one common prefix plus the caller's part.
 */
public final class LogTags {
    private static final String PREFIX = "NetSecurity";

    private LogTags() {
    }

    /** The common prefix, followed by "-" and {@code tag} when it is not empty. */
    public static String withTag(String tag) {
        return tag == null || tag.isEmpty() ? PREFIX : PREFIX + "-" + tag;
    }
}
