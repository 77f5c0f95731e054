/*
 * Abstract subclass of ValueWrapper2 that passes its value straight to the superclass.
 */
package com.baidu.media;

public abstract class ValueHolder2<T> extends ValueWrapper2<T> {

    protected ValueHolder2(T value) {
        super(value);
    }
}
