package com.baidu.media;

import java.util.ArrayList;
import java.util.NoSuchElementException;

/**
 * A small list used as a FIFO window: elements are appended at the end and dropped from the
 * front. Being a {@link java.util.List}, it can also be iterated, indexed and replaced in place.
 */
public class TapEventDeque<E> extends ArrayList<E> {

    public TapEventDeque() {
        super();
    }

    /** The oldest element; throws NoSuchElementException when empty. */
    public E first() {
        if (isEmpty()) {
            throw new NoSuchElementException("TapEventDeque is empty.");
        }
        return get(0);
    }

    /** The newest element; throws NoSuchElementException when empty. */
    public E last() {
        if (isEmpty()) {
            throw new NoSuchElementException("TapEventDeque is empty.");
        }
        return get(size() - 1);
    }

    /** The newest element, or null when empty. */
    public E lastOrNull() {
        return isEmpty() ? null : get(size() - 1);
    }

    /** Removes and returns the oldest element; throws NoSuchElementException when empty. */
    public E removeFirst() {
        if (isEmpty()) {
            throw new NoSuchElementException("TapEventDeque is empty.");
        }
        return remove(0);
    }

    /** Appends an element at the end. */
    public void addLast(E element) {
        add(element);
    }
}
