/*
 * Marker interface with no methods, parameterized by a Throwable subtype.
 */
package com.baidu.media;

public interface ErrorCallback2<T extends Throwable> {
}
