/*
 * Generic callback that delivers a single value of type T.
 */
package com.baidu.media;

public interface Callback4<T> {
    void callback(T t);
}
