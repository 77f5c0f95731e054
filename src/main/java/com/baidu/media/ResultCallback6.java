package com.baidu.media;

/**
 * Receives the result of an asynchronous long-connection request (short-link reply, pulled
 * messages, the connection config).
 */
public interface ResultCallback6<T> {
    void callback(T data);
}
