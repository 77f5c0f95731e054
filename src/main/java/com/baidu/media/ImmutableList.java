/*
 * An abstract random-access list that cannot be changed after it is built. Factories taking raw
 * elements or arrays null-check them through construct and wrap the array in a
 * RegularImmutableList, and the shown factories return the shared RegularImmutableList.EMPTY for
 * an empty result. subList returns SubList views that read through the enclosing list by offset
 * instead of copying. Every mutator throws UnsupportedOperationException, and serialization writes
 * a SerializedForm with the elements, which readResolve turns back into a list through copyOf.
 */
package com.baidu.media;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.RandomAccess;

public abstract class ImmutableList<E> extends ReadOnlyCollection<E> implements List<E>, RandomAccess {
    /**
     * One iterator over EMPTY at position 0, handed out by listIterator for every empty list
     * instead of a new one.
     */
    private static final UnmodifiableListIterator<Object> EMPTY_ITR;
    
    static {
        EMPTY_ITR = new ListItr<Object>(RegularImmutableList.EMPTY, 0);
    }
    
    ImmutableList() {
        super();
    }
    
    /**
     * Wraps the given array itself after the null check, so it must not be written later:
     * copyOf(E[]) clones first, and a varargs array is new on every call.
     */
    private static <E> ImmutableList<E> construct(final Object... array) {
        return ImmutableList.asImmutableList(ObjectArrays.checkElementsNotNull(array));
    }
    
    public static <E> ImmutableList<E> of() {
        return (ImmutableList<E>)RegularImmutableList.EMPTY;
    }
    
    public static <E> ImmutableList<E> of(final E e) {
        return ImmutableList.construct(e);
    }
    
    public static <E> ImmutableList<E> of(final E e, final E e2) {
        return ImmutableList.construct(e, e2);
    }
    
    public static <E> ImmutableList<E> of(final E e, final E e2, final E e3) {
        return ImmutableList.construct(e, e2, e3);
    }
    
    public static <E> ImmutableList<E> of(final E obj, final E obj2, final E obj3, final E obj4, final E obj5) {
        return ImmutableList.construct(obj, obj2, obj3, obj4, obj5);
    }
    
    public static <E> ImmutableList<E> of(final E obj, final E obj2, final E obj3, final E obj4, final E obj5, final E obj6) {
        return ImmutableList.construct(obj, obj2, obj3, obj4, obj5, obj6);
    }
    
    /**
     * An empty array gives the shared empty list; any other array is cloned, so later writes to
     * the caller's array do not show in the list.
     */
    public static <E> ImmutableList<E> copyOf(final E[] array) {
        int n;
        if (array.length == 0) {
            n = 1;
        }
        else {
            n = 0;
        }
        if (n != 0) {
            return of();
        }
        return ImmutableList.construct(array.clone());
    }
    
    /**
     * An immutable input is reused as is unless it is a partial view such as a SubList, which is
     * copied into its own array; other collections go through toArray and the null check in
     * construct.
     */
    public static <E> ImmutableList<E> copyOf(final Collection<? extends E> c) {
        if (c instanceof ReadOnlyCollection) {
            final ImmutableList list = ((ReadOnlyCollection<ImmutableList>)c).asImmutableList();
            if (list.isPartialView()) {
                return ImmutableList.asImmutableList(list.toArray());
            }
            return (ImmutableList<E>)list;
        }
        else {
            return ImmutableList.construct(((Collection<Object>)c).toArray());
        }
    }
    
    /**
     * Checks the comparator, then every element for null, then sorts a copied array; with a
     * comparator by length, ["ccc","a","bb"] gives ["a","bb","ccc"].
     */
    public static <E> ImmutableList<E> sortedCopyOf(final Comparator<? super E> comparator, final Iterable<? extends E> iterable) {
        Preconditions.checkNotNull(comparator);
        final Object[] array2 = IterableUtils.toArray2((Iterable<? extends Object>)iterable);
        ObjectArrays.checkElementsNotNull(array2);
        Arrays.sort((E[]) array2, comparator);
        return ImmutableList.asImmutableList(array2);
    }
    
    public static <E> Builder<E> builder() {
        return (Builder<E>)new Builder();
    }
    
    static <E> ImmutableList<E> asImmutableList(final Object[] array) {
        return ImmutableList.create(array, array.length);
    }
    
    /**
     * n is the count of used slots at the front of array, which may be longer, as a Builder's
     * contents can be; n of 0 gives the shared empty list.
     */
    static <E> ImmutableList<E> create(final Object[] array, final int n) {
        if (n == 0) {
            return of();
        }
        return new RegularImmutableList<E>(array, n);
    }
    
    /**
     * An empty list gets the shared EMPTY_ITR for any index that passes the check; otherwise a
     * ListItr starts at index over this list.
     */
    @Override
    public UnmodifiableListIterator<E> listIterator(final int index) {
        Preconditions.checkPositionIndex(index, this.size());
        if (this.isEmpty()) {
            return (UnmodifiableListIterator<E>)EMPTY_ITR;
        }
        return new ListItr<E>(this, index);
    }
    
    @Override
    @Deprecated
    public final ImmutableList<E> asImmutableList() {
        return this;
    }
    
    @Override
    public boolean contains(final Object o) {
        return this.indexOf(o) >= 0;
    }
    
    @Override
    public boolean equals(final Object o) {
        return Lists.equalsImpl(this, o);
    }

    @Override
    public BaseIterator<E> iterator() {
        return this.listIterator();
    }

    @Override
    public UnmodifiableListIterator<E> listIterator() {
        return this.listIterator(0);
    }
    
    /**
     * Writes elements into array from slot i on and returns the slot after the last one written,
     * so three elements with i = 2 fill slots 2 to 4 and return 5.
     */
    @Override
    int copyInto(final Object[] array, int i) {
        for (int size = this.size(), j = 0; j < size; ++j, ++i) {
            array[i] = this.get(j);
        }
        return i;
    }
    
    /**
     * Follows the List hash rule: start at 1 and fold each element as 31 * n + hash, with int
     * overflow wrapping; ~~ is a double bitwise not and leaves the value unchanged. One element
     * with hash 5 gives 31 + 5 = 36.
     */
    @Override
    public int hashCode() {
        int n = 1;
        for (int size = this.size(), i = 0; i < size; ++i) {
            n = ~~(31 * n + this.get(i).hashCode());
        }
        return n;
    }
    
    /**
     * Null is never an element, so indexOf and lastIndexOf return -1 for it without searching, and
     * contains returns false.
     */
    @Override
    public int indexOf(final Object o) {
        if (o == null) {
            return -1;
        }
        return Lists.indexOf(this, o);
    }
    
    @Override
    public int lastIndexOf(final Object o) {
        if (o == null) {
            return -1;
        }
        return Lists.lastIndexOf(this, o);
    }
    
    /**
     * The whole range returns this list and an empty range the shared empty list; anything else
     * becomes a SubList view. For a list of 5, subList(1, 3) is a view with offset 1 and length 2.
     */
    @Override
    public ImmutableList<E> subList(final int n, final int n2) {
        Preconditions.checkPositionIndexes(n, n2, this.size());
        final int n3 = n2 - n;
        if (n3 == this.size()) {
            return this;
        }
        if (n3 == 0) {
            return of();
        }
        return this.subListUnchecked(n, n2);
    }
    
    ImmutableList<E> subListUnchecked(final int n, final int n2) {
        return new SubList(n, n2 - n);
    }
    
    @Override
    @Deprecated
    public final boolean addAll(final int n, final Collection<? extends E> c) {
        throw new UnsupportedOperationException();
    }
    
    @Override
    @Deprecated
    public final E set(final int n, final E e) {
        throw new UnsupportedOperationException();
    }
    
    @Override
    @Deprecated
    public final void add(final int n, final E e) {
        throw new UnsupportedOperationException();
    }
    
    @Override
    @Deprecated
    public final E remove(final int n) {
        throw new UnsupportedOperationException();
    }
    
    /**
     * Replaces this list in the serialized stream with a SerializedForm holding an array of its
     * elements.
     */
    @Override
    Object writeReplace() {
        return new SerializedForm(this.toArray());
    }
    
    // Instances are only deserialized through SerializedForm.
    private void readObject(final ObjectInputStream objectInputStream) throws InvalidObjectException {
        throw new InvalidObjectException("Use SerializedForm");
    }
    
    public static final class Builder<E> extends BaseBuilder<E>
    {
        public Builder() {
            this(4);
        }
        
        Builder(final int n) {
            super(n);
        }
        
        @Override
        public Builder<E> add2(final E obj) {
            super.add3(obj);
            return this;
        }
        
        public Builder<E> addAll3(final Iterable<? extends E> iterable) {
            super.addAll2(iterable);
            return this;
        }
        
        /**
         * Sets copyOnWrite before handing contents and size to create, which uses only the first
         * size slots of contents.
         */
        public ImmutableList<E> build() {
            this.copyOnWrite = true;
            return ImmutableList.create(this.contents, this.size);
        }
    }
    
    /**
     * A view sharing the enclosing list's elements: index n maps to parent index n + offset, and
     * isPartialView reports true so copyOf copies it instead of reusing it.
     */
    public class SubList extends ImmutableList<E>
    {
        final transient int length;
        final transient int offset;
        
        SubList(final int offset, final int length) {
            this.offset = offset;
            this.length = length;
        }
        
        @Override
        public E get(final int n) {
            Preconditions.checkElementIndex(n, this.length);
            return ImmutableList.this.get(n + this.offset);
        }
        
        @Override
        public int size() {
            return this.length;
        }
        
        /**
         * Offsets are added and the enclosing list is asked directly, so a view of a view stays
         * one level deep: subList(0, 1) of a view at offset 1 becomes parent.subList(1, 2).
         */
        @Override
        public ImmutableList<E> subList(final int n, final int n2) {
            Preconditions.checkPositionIndexes(n, n2, this.length);
            return ImmutableList.this.subList(n + this.offset, n2 + this.offset);
        }
        
        @Override
        boolean isPartialView() {
            return true;
        }
        
        @Override
        Object[] internalArray() {
            return ImmutableList.this.internalArray();
        }
        
        @Override
        int internalOffset() {
            return ImmutableList.this.internalOffset() + this.offset;
        }
        
        @Override
        int internalLength() {
            return ImmutableList.this.internalOffset() + this.offset + this.length;
        }
    }
    
    public static class SerializedForm implements Serializable
    {
        private static final long serialVersionUID = 0L;
        final Object[] elements;
        
        SerializedForm(final Object[] elements) {
            this.elements = elements;
        }
        
        /**
         * Rebuilds through copyOf, so elements are null-checked again and an empty array gives the
         * shared empty list.
         */
        Object readResolve() {
            return ImmutableList.copyOf(this.elements);
        }
    }
    
    /**
     * Iterator over a size fixed when it is built, reading each element through the list's get.
     */
    public static class ListItr<E> extends IndexedListIterator<E>
    {
        private final ImmutableList<E> list;
        
        ListItr(final ImmutableList<E> list, final int n) {
            super(list.size(), n);
            this.list = list;
        }
        
        @Override
        protected E elementAt(final int n) {
            return this.list.get(n);
        }
    }
}
