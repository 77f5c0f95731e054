package com.baidu.media;

/**
 * An event for EventDispatcher2: a value and the index (event code) that selects the listeners
 * it is delivered to. Both are fixed at construction.
 */
public class Event2<T> {
    private final T value;
    private final int index;

    public Event2(T value, int index) {
        this.value = value;
        this.index = index;
    }

    public T getValue() {
        return value;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public String toString() {
        return "Event2{index=" + index + ", value=" + value + "}";
    }
}
