package com.dradenor.permission;

/**
 * Callback carrying one result value.
 */
public interface CallBack<T> {
    void call(T t);
}
