package com.baidu.media;

import java.util.NoSuchElementException;

/**
 * Subclasses produce elements in computeNextValue and signal the end by returning endOfData().
 */
public abstract class AbstractIterator<T> extends BaseIterator<T> {

    private State state = State.NOT_READY;
    private T nextValue;

    protected AbstractIterator() {
    }

    protected abstract T computeNextValue();


    protected final T endOfData() {
        state = State.DONE;
        return null;
    }

    @Override
    public final boolean hasNext() {
        // Once computeNextValue has thrown, every later hasNext or next fails this check.
        Preconditions.checkState(state != State.FAILED);
        switch (state) {
            case DONE:
                return false;
            case READY:
                return true;
        }
        return tryToComputeNext();
    }

    private boolean tryToComputeNext() {
        // If computeNextValue throws, the state stays FAILED rather than READY.
        state = State.FAILED; // temporary pessimism
        nextValue = computeNextValue();
        if (state != State.DONE) {
            state = State.READY;
            return true;
        }
        return false;
    }

    @Override
    public final T next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Reset so the following hasNext computes a fresh element.
        state = State.NOT_READY;
        T result = Casts.identity(nextValue);
        // Cleared so the iterator holds no reference to an element already returned.
        nextValue = null;
        return result;
    }

    public enum State {
        /** We have computed the next element and haven't returned it yet. */
        READY,

        /** We haven't yet computed or have already returned the element. */
        NOT_READY,

        /** We have reached the end of the data and are finished. */
        DONE,

        /** We've suffered an exception and are kaput. */
        FAILED,
    }
}
