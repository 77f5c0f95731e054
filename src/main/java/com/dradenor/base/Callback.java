package com.dradenor.base;

/**
 * Receives one result. bind() captures a result into a Runnable so that delivery can be posted
 * or deferred.
 */
public interface Callback<T> {
    void onResult(T result);

    default Runnable bind(T result) {
        return () -> onResult(result);
    }
}
