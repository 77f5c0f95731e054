package com.baidu.media;

/**
 * Root of the buffer classes that hold values of type V.
 */
public abstract class BaseBuffer<V> {
    BaseBuffer() {
    }
}
