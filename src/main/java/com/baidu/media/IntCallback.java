/*
 * Single-method callback interface that receives one int value.
 */
package com.baidu.media;

public interface IntCallback {
    void accept(int value);
}
