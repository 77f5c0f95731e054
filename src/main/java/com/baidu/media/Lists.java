/*
 * Provides static list helpers: building ArrayLists, null-aware index searches and element-wise
 * equality. The search and equality helpers use indexed access when the list is RandomAccess and
 * fall back to iterators otherwise, so linked lists are not scanned with repeated get calls.
 */
package com.baidu.media;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class Lists {
    /**
     * Scans forward with get, using == for a null target and equals otherwise; returns -1 when
     * nothing matches, including on an empty list.
     */
    private static int indexOfValue(List<?> list, Object obj) {
        int size = list.size();
        if (obj == null) {
            for (int i = 0; i < size; i++) {
                if (list.get(i) == null) {
                    return i;
                }
            }
            return -1;
        }
        for (int i2 = 0; i2 < size; i2++) {
            if (obj.equals(list.get(i2))) {
                return i2;
            }
        }
        return -1;
    }

    static <T> List<T> castToList(Iterable<T> iterable) {
        // Unchecked cast: an iterable that is not a List fails with ClassCastException here.
        return (List) iterable;
    }

    static boolean equalsImpl(List<?> list, Object obj) {
        // The same instance is equal at once; checkNotNull rejects a null list before any other
        // test.
        if (obj == Preconditions.checkNotNull(list)) {
            return true;
        }
        if (!(obj instanceof List)) {
            return false;
        }
        List list2 = (List) obj;
        int size = list.size();
        if (size != list2.size()) {
            return false;
        }
        // Indexed comparison is used only when both lists support cheap get; otherwise the two
        // iterators are compared in step.
        if ((list instanceof RandomAccess) && (list2 instanceof RandomAccess)) {
            for (int i = 0; i < size; i++) {
                if (!ObjectUtil.equal(list.get(i), list2.get(i))) {
                    return false;
                }
            }
            return true;
        }
        return Iterators3.elementsEqual(list.iterator(), list2.iterator());
    }

    private static int lastIndexOfValue(List<?> list, Object obj) {
        if (obj == null) {
            for (int size = list.size() - 1; size >= 0; size--) {
                if (list.get(size) == null) {
                    return size;
                }
            }
            return -1;
        }
        for (int size2 = list.size() - 1; size2 >= 0; size2--) {
            if (obj.equals(list.get(size2))) {
                return size2;
            }
        }
        return -1;
    }

    static int computeArraySize(int i) {
        // Capacity is n plus 5 plus n/10, computed in long and saturated to int so a huge n cannot
        // overflow; for 20 elements this gives 27.
        Checks.checkNonnegative(i, "arraySize");
        return IntComparator.saturatedCast(i + 5L + (i / 10));
    }

    public static <E> ArrayList<E> newArrayListFromIterator(Iterator<? extends E> it) {
        ArrayList<E> newArrayList = newArrayList();
        Iterators3.addAll(newArrayList, it);
        return newArrayList;
    }

    static int lastIndexOf(List<?> list, Object obj) {
        if (list instanceof RandomAccess) {
            return lastIndexOfValue(list, obj);
        }
        // Starts the iterator past the last element and walks backward; after previous, nextIndex
        // is the index of the element just returned.
        ListIterator<?> listIterator = list.listIterator(list.size());
        while (listIterator.hasPrevious()) {
            if (ObjectUtil.equal(obj, listIterator.previous())) {
                return listIterator.nextIndex();
            }
        }
        return -1;
    }

    static int indexOf(List<?> list, Object obj) {
        if (list instanceof RandomAccess) {
            return indexOfValue(list, obj);
        }
        ListIterator<?> listIterator = list.listIterator();
        while (listIterator.hasNext()) {
            if (ObjectUtil.equal(obj, listIterator.next())) {
                // After next, previousIndex is the index of the element just returned.
                return listIterator.previousIndex();
            }
        }
        return -1;
    }

    @SafeVarargs
    public static <E> ArrayList<E> newArrayListOf(E... eArr) {
        Preconditions.checkNotNull(eArr);
        ArrayList<E> arrayList = new ArrayList<>(computeArraySize(eArr.length));
        Collections.addAll(arrayList, eArr);
        return arrayList;
    }

    public static <E> ArrayList<E> newArrayList() {
        return new ArrayList<>();
    }
}
