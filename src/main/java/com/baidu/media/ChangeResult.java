package com.baidu.media;

/**
 * Outcome of a switch change (see CacheSwitcher): the value read before the write, the value read
 * after it, and whether the two differ.
 */
public final class ChangeResult<T> {
    private final T oldValue;
    private final T newValue;
    private final boolean changed;

    public ChangeResult(T oldValue, T newValue, boolean changed) {
        this.oldValue = oldValue;
        this.newValue = newValue;
        this.changed = changed;
    }
}
