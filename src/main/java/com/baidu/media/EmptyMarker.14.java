package com.baidu.media;

/**
 * Declares no fields or methods, so instances carry nothing beyond identity.
 */
public final class EmptyMarker {
}
