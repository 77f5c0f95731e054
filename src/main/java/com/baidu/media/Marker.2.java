package com.baidu.media;

/**
 * Declares no methods, so a class can implement it without adding code.
 */
public interface Marker {
}
