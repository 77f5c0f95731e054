package com.baidu.media;

/**
 * An item that can also report validity.
 */
public interface ValidatedItem extends PropertyDescriptor {
    /**
     * Reports validity of item.
     */
    boolean isValid();
}
