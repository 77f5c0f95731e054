/*
 * Mutable holder for a single nanosecond count, kept in a public field.
 */
package com.baidu.media;

public final class Timestamp {
    public long nanos;

    public Timestamp() {
    }
}
