/*
 * Holds a value that only the thread which constructed the holder can read; on other threads
 * hasValue is false and getValue throws IllegalStateException.
 */
package com.baidu.media;

public class ThreadBoundValue<T> {
    private final T value;
    private final Thread ownerThread = Thread.currentThread();

    ThreadBoundValue(T value) {
        this.value = value;
    }

    public T getValue() {
        if (hasValue()) {
            return this.value;
        }
        throw new IllegalStateException("No value in this thread (hasValue should be checked before)");
    }

    public boolean hasValue() {
        return this.ownerThread == Thread.currentThread();
    }
}
