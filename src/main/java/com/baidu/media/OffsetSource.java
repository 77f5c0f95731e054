package com.baidu.media;

/**
 * Marker for values that pair a video recovery source with an offset (see SourcedOffset).
 */
public interface OffsetSource {
}
