package com.baidu.media;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;

/**
 * An immutable set.
 */
public abstract class FrozenSet<E> extends ReadOnlyCollection<E> implements Set<E> {

    /**
     * Built lazily on first use. It is transient, so it is rebuilt after deserialization.
     */
    private transient FrozenList<E> asImmutableList;

    /**
     * Returns a new immutable set containing a single element.
     */
    public static <E> FrozenSet<E> ofSingle(E el1) {
        return new SingleElementSet<E>(el1);
    }

    /**
     * Returns an immutable set containing the given elements, in order. Repeated occurrences of an
     * element (according to {@link Object#equals}) after the first are ignored.
     */
    public static <E> FrozenSet<E> copyOfArray(E[] elements) {
        // Lengths 0 and 1 get the shared empty set or a single-element set without hashing.
        switch (elements.length) {
            case 0:
                return emptySet();
            case 1:
                return ofSingle(elements[0]);
            default:
                // continue below to handle the general case
        }
        // The clone keeps construct, which rewrites its array in place, from changing the caller's
        // array.
        return construct(elements.length, elements.clone());
    }

    /**
     * Returns the empty immutable set.
     */
    @SuppressWarnings("unchecked")
    public static <E> FrozenSet<E> emptySet() {
        return (FrozenSet<E>) HashTableSet.EMPTY;
    }

    /**
     * Returns an immutable set containing the given elements, in order.
     */
    public static <E> FrozenSet<E> copyOfCollection(
            Collection<? extends E> elements) {
        // Non-sorted FrozenSets that are not partial views are returned as-is. All other inputs
        // are copied.
        if ((elements instanceof FrozenSet) && !(elements instanceof SortedSet)) {
            @SuppressWarnings("unchecked") // all supported methods are covariant
                    FrozenSet<E> set = (FrozenSet<E>) elements;
            if (!set.isPartialView()) {
                return set;
            }
        }
        // toArray returns a fresh array, which construct may reorder and null out.
        Object[] array = elements.toArray();
        return construct(array.length, array);
    }

    /**
     * Returns an immutable set containing the given elements, in order. Repeated occurrences of an
     * element (according to {@link Object#equals}) after the first are ignored.
     */
    public static <E> FrozenSet<E> ofPair(E e1, E e2) {
        return construct(2, e1, e2);
    }

    // Builds a set from the first n elements, dropping repeated ones.
    private static <E> FrozenSet<E> construct(int n, Object... elements) {
        // Only the first n slots of elements are read or changed.
        switch (n) {
            case 0:
                return emptySet();
            case 1:
                @SuppressWarnings("unchecked") // we trust that arg is of type E
                E elem = (E) elements[0];
                Objects.requireNonNull(elem);
                return ofSingle(elem);
            default:
                // fall through...
        }
        int tableSize = chooseTableSize(n);
        Object[] table = new Object[tableSize];
        int mask = tableSize - 1;
        int hashCode = 0;
        int uniques = 0;
        for (int i = 0; i < n; i++) {
            Object element = ElementChecks.requireElement(elements[i], i);
            int hash = element.hashCode();
            // Linear probing. A free slot always exists because chooseTableSize keeps n at or
            // below 0.7 of the table, so the loop ends.
            for (int j = HashUtil2.spread(hash); ; j++) {
                int index = j & mask;
                Object value = table[index];
                if (value == null) {
                    // Came to an empty slot. Put the element here.
                    elements[uniques++] = element;
                    table[index] = element;
                    // The set hash is the sum of the element hashes.
                    hashCode += hash;
                    break;
                } else if (value.equals(element)) {
                    break;
                }
            }
        }
        // Complete construction of the data structure.
        Arrays.fill(elements, uniques, n, null);
        // A table more than twice the needed size is rebuilt. For example, 100 inputs size a
        // 256-slot table, but 10 uniques need only 16, and 16 < 128.
        if (uniques == 1) {
            // There is only one element or elements are all duplicates
            // we are guaranteed that elements has length >= 1, as intended.
            // requireNonNull is safe because the first `uniques` elements have
            // been filled in.
            Object element = elements[0];
            Objects.requireNonNull(element);
            // Suppressing the unchecked conversion warning because we know the element is a T.
            @SuppressWarnings("unchecked")
            FrozenSet<E> result = new SingleElementSet<E>((E) element);
            return result;
        } else if (chooseTableSize(uniques) < tableSize / 2) {
            // too many duplicates: rebuild with a smaller table
            return construct(uniques, elements);
        } else {
            // The array is trimmed only when the uniques fill less than 3/4 of it. With 10 uniques
            // in 12 slots (10 < 9 is false), the array is kept with its trailing nulls.
            Object[] uniqueElements = isUnderLoadFactor(uniques, elements.length)
                    ? Arrays.copyOf(elements, uniques)
                    : elements;
            return new HashTableSet<E>(uniqueElements, hashCode, table, mask, uniques);
        }
    }

    /**
     * Returns the smallest power of two whose 0.7 share covers setSize. For example, 5 gives 8
     * (5.6), 6 gives 16, and sizes below 2 count as 2, which gives 4.
     */
    static int chooseTableSize(int setSize) {
        int tableSize = Math.max(setSize, 2);

        // From cutoff upward the size is fixed at MAX_TABLE_SIZE, and sizes of MAX_TABLE_SIZE or
        // more are rejected.
        if (tableSize < cutoff) {
            // round up to the next highest power of 2
            int bitMask = Integer.highestOneBit(tableSize - 1) << 1;
            while (bitMask * DESIRED_LOAD_FACTOR < tableSize) {
                bitMask <<= 1;
            }
            return bitMask;
        }

        // The table can't be completely full or we'll get infinite reprobes
        ArgumentChecks.require(tableSize < MAX_TABLE_SIZE, "collection too large");
        return MAX_TABLE_SIZE;
    }

    /**
     * True when size is below 3/4 of tableSize. For tableSize 8 the limit is 6, so 5 passes and 6
     * does not.
     */
    private static boolean isUnderLoadFactor(int size, int tableSize) {
        return size < (tableSize >> 1) + (tableSize >> 2);
    }

    /**
     * Returns an immutable set containing the given elements, in order. Repeated occurrences of an
     * element (according to {@link Object#equals}) after the first are ignored.
     */
    public static <E> FrozenSet<E> ofTriple(E e1, E e2, E e3) {
        return construct(3, e1, e2, e3);
    }

    /**
     * Package private constructor to prevent subclassing.
     */
    FrozenSet() {
    }

    @Override
    public FrozenList<E> asImmutableList() {
        FrozenList<E> result = asImmutableList;
        // Unsynchronized: concurrent first calls may each create a list, and the last write wins.
        return (result != null) ? result : (asImmutableList = createAsList());
    }

    /**
     * Returns an unmodifiable iterator across the elements in this set.
     */
    @Override
    public abstract ReadOnlyIterator<E> iterator();

    /**
     * Returns {@code true} if the {@code hashCode()} method runs quickly. If this returns {@code
     * false}, {@code hashCode()} should usually be called at most once in any context where
     * performance is important.
     */
    boolean isHashCodeFast() {
        return false;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // Different hashes prove inequality, but hashes are compared only when both sides report
        // cheap hashCode.
        if (object instanceof FrozenSet
                && isHashCodeFast()
                && ((FrozenSet<?>) object).isHashCodeFast()
                && hashCode() != object.hashCode()) {
            return false;
        }
        return SetSupport.setEquals(this, object);
    }

    @Override
    public int hashCode() {
        return SetSupport.setHashCode(this);
    }

    // Serialized form of the set.
    public static class SerializedForm implements Serializable {
        private static final long serialVersionUID = 0;
        final Object[] elements;

        SerializedForm(Object[] elements) {
            this.elements = elements;
        }

        /**
         * Rebuilds through copyOfArray, so duplicates are dropped again and order is kept.
         */
        Object readResolve() {
            return copyOfArray(elements);
        }
    }

    FrozenList<E> createAsList() {
        return FrozenList.asImmutableList(toArray());
    }

    @Override
    Object writeReplace() {
        // Only the element array is serialized, not the hash table.
        return new SerializedForm(toArray());
    }

    /**
     * Load factor used when sizing the hash table.
     */
    private static final double DESIRED_LOAD_FACTOR = 0.7;

    /**
     * Equals MAX_TABLE_SIZE times DESIRED_LOAD_FACTOR, rounded down (2^30 × 0.7 = 751619276.8).
     */
    private static final int cutoff = 751619276;

    private static final int MAX_TABLE_SIZE = 1073741824;
}
