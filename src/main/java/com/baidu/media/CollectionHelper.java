/*
 * Provides collection helpers and a live filtered view over another collection. FilteredCollection
 * stores no elements of its own: each read walks the backing collection and keeps only elements
 * the predicate accepts, and each write goes straight to the backing collection. Reads use
 * safeContains so lookups of odd types or null report absent instead of throwing. Bulk removals go
 * through the backing iterator, so that iterator must support remove.
 */
package com.baidu.media;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

public final class CollectionHelper {

    /**
     * Returns true for an empty c and stops at the first element that self does not contain.
     */
    static boolean containsAll2(Collection<?> self, Collection<?> c){
        for (Object o : c) {
            if (!self.contains(o)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Some collections throw on contains for a foreign type or a null; both cases are turned into
     * false, so the caller gets a plain yes or no.
     */
    static boolean safeContains(Collection<?> collection, Object object) {
        Requirements.checkNotNull(collection);
        try {
            return collection.contains(object);
        } catch (ClassCastException e) {
            return false;
        } catch (NullPointerException e) {
            return false;
        }
    }

    static StringBuilder newStringBuilder(int size) {
        Checks.checkNonnegative(size, "size");
        // The product is computed in long so a large size cannot overflow int, then capped at
        // 2^30: size 10 gives 80, while size 200,000,000 gives 1.6 billion and is capped to
        // 1,073,741,824.
        return new StringBuilder((int) Math.min(size * 8L, 1073741824L));
    }

    /**
     * 过滤后得集合
     */
    public static class FilteredCollection<E> extends AbstractCollection<E> {
        /**
         * Backing collection that every read and write goes through; elements failing the
         * predicate may sit here but are invisible through this view.
         */
        final Collection<E> unfiltered;
        final Predicate2<? super E> predicate;

        FilteredCollection(Collection<E> unfiltered, Predicate2<? super E> predicate) {
            this.unfiltered = unfiltered;
            this.predicate = predicate;
        }

        @Override
        public boolean add(E element) {
            // Elements the predicate rejects are checked here before delegating, so the view never
            // accepts an element it could not show.
            Requirements.checkArgument(predicate.apply(element));
            return unfiltered.add(element);
        }

        @Override
        public boolean addAll(Collection<? extends E> collection) {
            // Every element is checked before any is added, so a rejected element is found before
            // the backing collection is touched.
            for (E element : collection) {
                Requirements.checkArgument(predicate.apply(element));
            }
            return unfiltered.addAll(collection);
        }

        @Override
        public void clear() {
            // Only matching elements are removed from the backing collection; the others stay
            // there.
            IterableUtils.removeIf(unfiltered, predicate);
        }

        @Override
        public boolean contains(Object object) {
            // The predicate runs only after the backing collection reports the object present.
            if (safeContains(unfiltered, object)) {
                @SuppressWarnings("unchecked") // 安全的说
                        E element = (E) object;
                return predicate.apply(element);
            }
            return false;
        }

        @Override
        public boolean containsAll(Collection<?> collection) {
            return containsAll2(this, collection);
        }

        @Override
        public boolean isEmpty() {
            // Stops at the first matching element instead of counting them all as size would.
            return !IterableUtils.any(unfiltered, predicate);
        }

        @Override
        public Iterator<E> iterator() {
            return Iterators3.filter(unfiltered.iterator(), predicate);
        }

        @Override
        public boolean remove(Object element) {
            // The contains check comes first so that an element which fails the predicate is left
            // in the backing collection even when it is present there.
            return contains(element) && unfiltered.remove(element);
        }

        @Override
        public boolean removeAll(Collection<?> collection) {
            boolean changed = false;
            Iterator<E> iterator = unfiltered.iterator();
            while (iterator.hasNext()) {
                E element = iterator.next();
                // Only elements visible through the view are candidates: with backing [1, 2, 3],
                // predicate "odd" and argument [1, 2], only 1 is removed.
                if (predicate.apply(element) && collection.contains(element)) {
                    // Removing through the iterator keeps the loop valid while the backing
                    // collection shrinks.
                    iterator.remove();
                    changed = true;
                }
            }
            return changed;
        }

        @Override
        public boolean retainAll(Collection<?> collection) {
            boolean changed = false;
            Iterator<E> iterator = unfiltered.iterator();
            while (iterator.hasNext()) {
                E element = iterator.next();
                // Elements failing the predicate are never removed, even if absent from the
                // argument: backing [1, 2, 3], predicate "odd", argument [1] removes only 3.
                if (predicate.apply(element) && !collection.contains(element)) {
                    iterator.remove();
                    changed = true;
                }
            }
            return changed;
        }

        @Override
        public int size() {
            // Walks the whole backing collection on each call, since the view keeps no count.
            int size = 0;
            for (E element : unfiltered) {
                if (predicate.apply(element)) {
                    size++;
                }
            }
            return size;
        }

        @Override
        public Object[] toArray() {
            // Copies the filtered elements into a new list first, so the array holds only matching
            // elements.
            return ListFactory.newArrayList(iterator()).toArray();
        }

        @Override
        public <T> T[] toArray(T[] array) {
            return ListFactory.newArrayList(iterator()).toArray(array);
        }
    }
}
