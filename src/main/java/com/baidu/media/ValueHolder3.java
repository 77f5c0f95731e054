/*
 * Holds one value, set at construction and exposed only through getValue.
 */
package com.baidu.media;

public final class ValueHolder3<T> {
    private T value;
    
    public ValueHolder3(T t) {
        this.value = t;
    }
    
    public final T getValue() {
        return this.value;
    }
}
