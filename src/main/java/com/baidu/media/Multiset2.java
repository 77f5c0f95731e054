/*
 * Counts repeated elements across threads, keeping every added element in insertion order beside a
 * per-element count and the set of distinct elements. All three fields are read and written under
 * one private lock. The list and the set are copy-on-write: each change builds a fresh
 * unmodifiable copy, so a caller that already holds one keeps a snapshot that later changes leave
 * untouched. The counts map, by contrast, is updated in place.
 */
package com.baidu.media;

import androidx.annotation.GuardedBy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Multiset2<E> implements Iterable<E> {

    private final Object lock = new Object();

    @GuardedBy("lock")
    private final Map<E, Integer> counts = new HashMap<>();

    @GuardedBy("lock")
    private Set<E> uniqueElements = Collections.emptySet();

    @GuardedBy("lock")
    private List<E> elements = Collections.emptyList();

    public void add(E element) {
        synchronized (lock) {
            // Copying the whole list makes each add cost linear time, but an iterator handed out
            // earlier keeps walking its old list.
            List<E> newElements = new ArrayList<>(this.elements);
            newElements.add(element);
            elements = Collections.unmodifiableList(newElements);

            Integer currentCount = counts.get(element);

            if (currentCount == null) {
                Set<E> newUniqueElements = new HashSet<>(uniqueElements);
                newUniqueElements.add(element);
                uniqueElements = Collections.unmodifiableSet(newUniqueElements);
            }

            counts.put(element,
                    currentCount != null ? currentCount + 1 : 1
            );
        }
    }

    public Set<E> elementSet() {
        synchronized (lock) {
            return uniqueElements;
        }
    }

    public int count(E element) {
        synchronized (lock) {
            // An absent element counts as zero instead of failing when a null is unboxed.
            return counts.containsKey(element) ? counts.get(element) : 0;
        }
    }

    @Override
    public Iterator<E> iterator() {
        synchronized (lock) {
            return elements.iterator();
        }
    }

    public void remove(E element) {
        synchronized (lock) {
            Integer currentCount = counts.get(element);
            if (currentCount != null) {
                List<E> newElements = new ArrayList<>(elements);
                // List.remove(Object) drops only the first equal occurrence, so removing a from
                // [a, b, a] leaves [b, a].
                newElements.remove(element);
                elements = Collections.unmodifiableList(newElements);

                // Only when the last copy goes does the element leave both the counts map and the
                // distinct set. Otherwise only its count drops, and removing an absent element
                // changes nothing.
                if (currentCount == 1) {
                    counts.remove(element);

                    Set<E> newUniqueElements = new HashSet<>(uniqueElements);
                    newUniqueElements.remove(element);
                    uniqueElements = Collections.unmodifiableSet(newUniqueElements);
                } else {
                    counts.put(element, currentCount - 1);
                }
            }
        }
    }
}
