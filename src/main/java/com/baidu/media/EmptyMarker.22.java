package com.baidu.media;

/**
 * Final class with no fields or methods beyond its implicit constructor.
 */
public final class EmptyMarker {
}
