/*
 * Wraps an iterator and applies transform to each element lazily as next is called. hasNext and
 * remove go straight to the wrapped iterator, so remove drops the source element last returned.
 */
package com.baidu.media;

import java.util.Iterator;

public abstract class TransformingIterator<F, T> implements Iterator<T> {
    final Iterator<? extends F> delegate;

    abstract T transform(F f);

    TransformingIterator(Iterator<? extends F> delegate) {
        this.delegate = Preconditions.checkNotNull(delegate);
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override // java.util.Iterator
    public final T next() {
        return transform(this.delegate.next());
    }

    @Override // java.util.Iterator
    public final void remove() {
        this.delegate.remove();
    }
}
