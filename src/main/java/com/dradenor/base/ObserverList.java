package com.dradenor.base;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * List of observers without duplicates or nulls. Iteration walks a snapshot, so observers may add
 * or remove observers (themselves included) while being notified. Not thread-safe: use it from
 * one thread.
 */
public class ObserverList<E> implements Iterable<E> {
    private final List<E> mObservers = new ArrayList<>();

    /** Adds the observer; false when it is null or already present. */
    public boolean addObserver(E observer) {
        if (observer == null || mObservers.contains(observer)) {
            return false;
        }
        return mObservers.add(observer);
    }

    /** Removes the observer; false when it was not present. */
    public boolean removeObserver(E observer) {
        return observer != null && mObservers.remove(observer);
    }

    public int size() {
        return mObservers.size();
    }

    public void clear() {
        mObservers.clear();
    }

    @Override
    public Iterator<E> iterator() {
        return new ArrayList<>(mObservers).iterator();
    }
}
