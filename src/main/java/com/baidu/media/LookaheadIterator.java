/*
 * Base iterator in which a subclass produces elements one at a time from computeNext and marks the
 * end by returning endOfData(). hasNext computes one element ahead and caches it. next hands out
 * that cached element and drops back to NOT_READY, so the following hasNext computes again. remove
 * is not supported.
 */
package com.baidu.media;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class LookaheadIterator<T> implements Iterator<T> {

    private LookaheadIterator.State state = LookaheadIterator.State.NOT_READY;
    private T nextValue;

    protected LookaheadIterator() {
    }

    private boolean tryToComputeNext() {
        // The state is set to FAILED before computing. If computeNext throws, or calls hasNext on
        // this iterator, the state check in hasNext then rejects further use instead of retrying.
        this.state = LookaheadIterator.State.FAILED;
        this.nextValue = this.computeNext();
        if (this.state != LookaheadIterator.State.DONE) {
            this.state = LookaheadIterator.State.READY;
            return true;
        } else {
            return false;
        }
    }

    protected abstract T computeNext();

    protected final T endOfData() {
        this.state = LookaheadIterator.State.DONE;
        return null;
    }

    @Override
    public final boolean hasNext() {
        Preconditions.checkState(this.state != LookaheadIterator.State.FAILED);
        switch (this.state) {
            case DONE:
                return false;
            case READY:
                return true;
            default:
                return this.tryToComputeNext();
        }
    }

    @Override
    public final T next() {
        if (!this.hasNext()) {
            throw new NoSuchElementException();
        } else {
            this.state = LookaheadIterator.State.NOT_READY;
            T result = IdentityUtils.identity(this.nextValue);
            // Cleared so the iterator keeps no reference to an element it has already returned.
            this.nextValue = null;
            return result;
        }
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    public enum State {
        READY,
        NOT_READY,
        DONE,
        FAILED
    }
}
