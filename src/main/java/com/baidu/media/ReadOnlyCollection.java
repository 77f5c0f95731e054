/*
 * Provides a base for read-only collections: every mutator is final and throws
 * UnsupportedOperationException. Subclasses supply size, contains, iterator and isPartialView.
 * toArray fills arrays through copyInto, or through a bulk copy when a subclass exposes a backing
 * array via internalArray, internalOffset and internalLength. Builder and ArrayBasedBuilder
 * accumulate elements in a growing Object[], taking a direct copyInto path for ReadOnlyCollection
 * sources.
 */
package com.baidu.media;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public abstract class ReadOnlyCollection<E> extends AbstractCollection<E> implements Serializable {
    private static final Object[] EMPTY_ARRAY = new Object[0];

    @Override
    @Deprecated
    public final boolean add(E element) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean addAll(Collection<? extends E> collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public abstract boolean contains(Object obj);

    public ImmutableList<E> asImmutableList() {
        return isEmpty() ? ImmutableList.of() : ImmutableList.asImmutableList(toArray());
    }

    @Override
    public abstract BaseIterator<E> iterator();

    /**
     * dst must have room for size() elements from offset. It returns the next free index; for
     * example, three elements at offset 2 fill indices 2 to 4 and return 5.
     */
    int copyInto(Object[] dst, int offset) {
        Iterator it = iterator();
        while (it.hasNext()) {
            dst[offset] = it.next();
            offset++;
        }
        return offset;
    }

    int internalLength() {
        throw new UnsupportedOperationException();
    }

    /**
     * Null disables the toArray fast path. A subclass returning an array must also override
     * internalOffset and internalLength, which otherwise throw.
     */
    Object[] internalArray() {
        return null;
    }

    int internalOffset() {
        throw new UnsupportedOperationException();
    }

    abstract boolean isPartialView();

    @Override
    @Deprecated
    public final boolean remove(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean removeAll(Collection<?> collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean retainAll(Collection<?> collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object[] toArray() {
        // For an empty collection neither resize branch runs, so the shared zero-length
        // EMPTY_ARRAY itself is returned.
        return toArray(EMPTY_ARRAY);
    }

    @Override
    public final <T> T[] toArray(T[] arr) {
        Preconditions.checkNotNull(arr);
        int size = size();
        // Size 3 with a length-1 array copies from the backing array when one exists, or else
        // resizes to 3 before copyInto. A length-5 array gets null at index 3 after the three
        // elements.
        if (arr.length < size) {
            Object[] ourArray = internalArray();
            if (ourArray != null) {
                return HashMapFactory.copyToArray(ourArray, internalOffset(), internalLength(), arr);
            }
            arr = ArrayHelper.resize(arr, size);
        } else if (arr.length > size) {
            arr[size] = null;
        }
        copyInto(arr, 0);
        return arr;
    }

    /**
     * Java serialization calls this, so the stream holds an ImmutableList.SerializedForm built
     * from the elements instead of this object.
     */
    Object writeReplace() {
        return new ImmutableList.SerializedForm(toArray());
    }

    public static abstract class Builder<E> {
        public abstract Builder<E> add(E element);

        /**
         * A negative minCapacity means size plus added count overflowed int. Growth is old×1.5+1,
         * for example 4 gives 7. If that is still short, the smallest power of two at or above
         * minCapacity is used: min 20 gives 32. An overflowed result becomes Integer.MAX_VALUE.
         */
        static int expandCapacity(int oldCapacity, int minCapacity) {
            if (minCapacity < 0) {
                throw new AssertionError("cannot store more than MAX_VALUE elements");
            }
            int newCapacity = oldCapacity + (oldCapacity >> 1) + 1;
            if (newCapacity < minCapacity) {
                newCapacity = Integer.highestOneBit(minCapacity - 1) << 1;
            }
            if (newCapacity < 0) {
                newCapacity = Integer.MAX_VALUE;
            }
            return newCapacity;
        }

        public Builder<E> addAll(Iterable<? extends E> elements) {
            for (E element : elements) {
                add(element);
            }
            return this;
        }

        Builder() {
        }
    }

    ReadOnlyCollection() {
    }

    public static abstract class ArrayBasedBuilder<E> extends Builder<E> {
        Object[] contents;
        /**
         * When set, contents may be shared, so ensureCapacity clones it before the next write.
         */
        boolean copyOnWrite;
        int size;

        ArrayBasedBuilder(int initialCapacity) {
            Checks.checkNonnegative(initialCapacity, "initialCapacity");
            this.contents = new Object[initialCapacity];
            this.size = 0;
        }

        private void ensureCapacity(int minCapacity) {
            if (this.contents.length < minCapacity) {
                // Arrays.copyOf always yields a fresh array, so any sharing ends here too.
                this.contents = Arrays.copyOf(this.contents, expandCapacity(this.contents.length, minCapacity));
                this.copyOnWrite = false;
            } else if (this.copyOnWrite) {
                this.contents = (Object[]) this.contents.clone();
                this.copyOnWrite = false;
            }
        }

        public ArrayBasedBuilder<E> append(E element) {
            // Nulls are rejected before any capacity change.
            Preconditions.checkNotNull(element);
            ensureCapacity(this.size + 1);
            Object[] target = this.contents;
            int index = this.size;
            this.size = index + 1;
            target[index] = element;
            return this;
        }

        @Override
        public Builder<E> addAll(Iterable<? extends E> elements) {
            if (elements instanceof Collection) {
                Collection<?> collection = (Collection) elements;
                // Capacity is reserved once for the whole collection. ReadOnlyCollection sources
                // are then copied straight into contents, while others fall through to per-element
                // add.
                ensureCapacity(this.size + collection.size());
                if (collection instanceof ReadOnlyCollection) {
                    ReadOnlyCollection<?> list = (ReadOnlyCollection) collection;
                    this.size = list.copyInto(this.contents, this.size);
                    return this;
                }
            }
            super.addAll(elements);
            return this;
        }
    }
}
