package com.baidu.media;

import java.util.Iterator;

/**
 * An iterator of the immutable collections: it cannot remove elements.
 */
public abstract class BaseIterator<E> implements Iterator<E> {

    protected BaseIterator() {
    }

    /** Always throws: the underlying collection cannot be changed. */
    @Deprecated
    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
