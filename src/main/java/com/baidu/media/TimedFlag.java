/*
 * Mutable holder that pairs a boolean flag with a long timestamp.
 */
package com.baidu.media;

public final class TimedFlag {
    public boolean enabled;
    public long timestamp;
}
