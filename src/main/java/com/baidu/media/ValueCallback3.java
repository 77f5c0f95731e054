package com.baidu.media;

/**
 * Generic one-value callback: receives the result (or the event value) of an asynchronous step.
 */
public interface ValueCallback3<T> {
    void callback(T value);
}
