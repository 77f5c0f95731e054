package com.baidu.media;

/**
 * One section-header entry opened by a {@link ContainerParser} (see {@link ContainerParser#openTrack}):
 * {@code value} holds the entry's info word, read by the subclass for its header layout.
 */
public abstract class Segment2 {
    public long value;
}
