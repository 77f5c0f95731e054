package com.baidu.media;

/**
 * Something that a track's media format can be handed to ({@link FormatHelper#setFormat}, deprecated: the
 * format now travels with the samples instead). It declares no members.
 */
public interface FormatTarget {
}
