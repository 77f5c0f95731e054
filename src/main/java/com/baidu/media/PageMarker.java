package com.baidu.media;

/**
 * Marks the resource download pages of the live room (shown before entering a lesson).
 */
public interface PageMarker {
}
