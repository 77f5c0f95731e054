package com.baidu.homework.base;

/**
 * Receives one result of an asynchronous step (for example the uploaded picture of an upload).
 */
public interface Callback<T> {
    void callback(T data);
}
