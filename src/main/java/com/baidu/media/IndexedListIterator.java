/*
 * Implements a list iterator that can move both ways over positions 0 to size−1 and gets each
 * element from elementAt in a subclass. A single cursor sits between elements: next reads at the
 * cursor and moves it forward, and previous moves it back and then reads. The size is fixed when
 * the iterator is built.
 */
package com.baidu.media;

import java.util.NoSuchElementException;

public abstract class IndexedListIterator<E> extends UnmodifiableListIterator<E> {

    private final int size;

    private int index;

    protected IndexedListIterator(int size, int position) {
        IndexChecks.checkPositionIndex(position, size);
        this.size = size;
        this.index = position;
    }

    protected abstract E elementAt(int index);

    @Override
    public final boolean hasNext() {
        return index < size;
    }

    @Override
    public final boolean hasPrevious() {
        return index > 0;
    }

    @Override
    public final E next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Example: with size 3 and position 0, next returns elementAt(0) and leaves index at 1; a
        // following previous returns elementAt(0) again.
        return elementAt(index++);
    }

    @Override
    public final int nextIndex() {
        return index;
    }

    @Override
    public final E previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        return elementAt(--index);
    }

    @Override
    public final int previousIndex() {
        // Returns −1 when the cursor is at the start.
        return index - 1;
    }
}
