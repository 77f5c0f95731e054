package com.baidu.homework.base;

/**
 * Receives the result of a finished step, e.g. the end of the smart-screen countdown animation
 * before the camera takes the photo. Same shape as Callback; callers import this name.
 */
public interface ResultCallback<T> {
    void callback(T result);
}
