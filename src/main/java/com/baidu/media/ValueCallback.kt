/*
 * Single-method callback that receives one value of type T.
 */
package com.baidu.media

public interface ValueCallback<T> {
    public fun call(value: T)
}
