/*
 * Specializes the multimap base so each key's values form a Set: subclasses supply createSet,
 * stored values are wrapped as WrappedSet, and read-only views are unmodifiable sets. The get and
 * entries overrides only narrow the return type by casting what the base returns.
 */
package com.baidu.media;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

public abstract class SetValuedMultimap<K, V> extends AbstractMultimap<K, V> implements
        KeyValueMap<K, V> {
    private static final long serialVersionUID = 7431625294878419160L;

    @Override
    abstract Set<V> createSet();

    protected SetValuedMultimap(Map<K, Collection<V>> map) {
        super(map);
    }

    @Override
    public Set<V> get(K key) {
        // The cast expects the base to return the collection built by wrapCollection, which is a
        // Set here.
        return (Set) super.get(key);
    }

    @Override
    Collection<V> wrapCollection(K key, Collection<V> collection) {
        return new AbstractMultimap.WrappedSet(key, (Set) collection);
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    @Override
    <E> Collection<E> unmodifiableCollection(Collection<E> collection) {
        return Collections.unmodifiableSet((Set) collection);
    }

    @Override
    public Map<K, Collection<V>> asMap() {
        return super.asMap();
    }

    @Override
    public Set<Map.Entry<K, V>> entries() {
        return (Set) super.entries();
    }

    @Override
    public boolean put(K key, V value) {
        return super.put(key, value);
    }
}
