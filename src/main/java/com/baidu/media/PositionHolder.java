package com.baidu.media;

/**
 * Out-parameter of the extractors' read methods: when read asks for a seek, it stores here the
 * byte position the input must continue from.
 */
public final class PositionHolder {
    /** The byte position to seek to. */
    public long position;
}
