/*
 * Immutable list backed by an array whose first length slots hold the elements; slots past length
 * are never exposed. EMPTY is one shared zero-length instance.
 */
package com.baidu.media;

import java.util.Objects;

public class RegularImmutableList<E> extends ImmutableList<E> {
    static final ImmutableList<Object> EMPTY = new RegularImmutableList<>(new Object[0], 0);
    final transient Object[] elements;
    private final transient int length;

    RegularImmutableList(Object[] elements, int length) {
        this.elements = elements;
        this.length = length;
    }

    @Override
    boolean isPartialView() {
        return false;
    }

    @Override
    Object[] internalArray() {
        return this.elements;
    }

    @Override
    int internalLength() {
        return this.length;
    }

    @Override
    int internalOffset() {
        return 0;
    }

    @Override
    int copyInto(Object[] dest, int offset) {
        // Copies the first length elements into dest starting at offset and returns the next free
        // index. For example, length 3 at offset 2 fills dest[2..4] and returns 5.
        System.arraycopy(this.elements, 0, dest, offset, this.length);
        return offset + this.length;
    }

    @Override
    public E get(int i) {
        // The index is checked against length, not the array size, and a null slot throws.
        Preconditions.checkElementIndex(i, this.length);
        return (E) Objects.requireNonNull(this.elements[i]);
    }

    @Override
    public int size() {
        return this.length;
    }
}
