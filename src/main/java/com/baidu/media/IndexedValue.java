package com.baidu.media;

/**
 * Pairs a value with an integer index, both fixed by the constructor and exposed only through
 * getters.
 */
public class IndexedValue<T> {
    private T value;
    private int index;

    public IndexedValue(T value, int index) {
        this.value = value;
        this.index = index;
    }

    public T getValue() {
        return value;
    }

    public int getIndex() {
        return index;
    }
}
