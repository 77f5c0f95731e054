package com.baidu.media;

/**
 * Empty final class with no fields, methods or behaviour.
 */
public final class PlaceholderC9 {
}
