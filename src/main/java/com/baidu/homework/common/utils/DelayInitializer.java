package com.baidu.homework.common.utils;

/**
 * Holds a value that is created on first get() by its Creator, once, even when several threads
 * ask at the same time (double-checked locking).
 */
public class DelayInitializer<T> {

    /** Makes the value the first time it is needed. */
    public interface Creator<T> {
        T create();
    }

    private final Creator<T> creator;
    private volatile T value;

    public DelayInitializer(Creator<T> creator) {
        this.creator = creator;
    }

    public T get() {
        T result = value;
        if (result == null) {
            synchronized (this) {
                result = value;
                if (result == null) {
                    result = creator.create();
                    value = result;
                }
            }
        }
        return result;
    }
}
