/*
 * Abstract subclass of ValueWrapper2 that only forwards its default value to the superclass
 * constructor.
 */
package com.baidu.media;

public abstract class AbstractValueWrapper<T> extends ValueWrapper2<T>{
    protected AbstractValueWrapper(T defaultValue) {
        super(defaultValue);
    }
}
