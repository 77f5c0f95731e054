package com.baidu.media;

/**
 * An empty class.
 */
public final class EmptyMarker17 {
}
