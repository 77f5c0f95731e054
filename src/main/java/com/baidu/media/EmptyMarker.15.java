package com.baidu.media;

/**
 * Final and empty: it declares no fields or methods and cannot be subclassed.
 */
public final class EmptyMarker {
}
