package com.baidu.media;

import androidx.annotation.NonNull;

/**
 * 值包装类。
 */
public abstract class ValueWrapper<T> extends ValueHolder<T> {

    /**
     * Adds nothing to ValueHolder. The wrapped value must be non-null.
     */
    public ValueWrapper(@NonNull T value) {
        super(value);
    }
}
