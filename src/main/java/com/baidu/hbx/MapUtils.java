/*
 * Provides helpers and skeletal view classes for building Map implementations on top of a backing
 * map and its entry set. AbstractMapBase creates its entry set and values view on first use and
 * caches them. KeySet and Values pass size, emptiness, membership and clearing to the backing map,
 * and they build their iterators from its entry iterator through keyIterator and valueIterator.
 * The bulk-removal overrides first try the inherited behaviour. On UnsupportedOperationException
 * they collect matching keys and remove them through the backing map's keySet. The safe* helpers
 * turn ClassCastException and NullPointerException from a lookup into false or null.
 */
package com.baidu.hbx;

import java.util.AbstractCollection;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class MapUtils {
    static String toStringImpl(Map<?, ?> map) {
        // The builder is sized from map.size(), and the output looks like {a=1, b=2}; the first
        // flag skips the separator before the first entry, so an empty map gives {}.
        StringBuilder builder = CollectionHelper.newStringBuilder(map.size())
                .append('{');
        boolean first = true;
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            if (!first) {
                builder.append(", ");
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue());
            first = false;
        }
        return builder.append('}').toString();
    }

    public static <K, V> IdentityHashMap<K, V> newIdentityHashMap() {
        return new IdentityHashMap<K, V>();
    }

    public static <K, V> Map.Entry<K, V> entryOf(K k, V v) {
        return new ImmutableEntry<>(k, v);
    }

    static boolean equalsImpl(Map<?, ?> map, Object obj) {
        // Compares entry sets, so two maps of different classes holding the same key-value pairs
        // are equal.
        return map == obj || (obj instanceof Map && map.entrySet().equals(((Map) obj).entrySet()));
    }

    public static abstract class AbstractMapBase<K, V> extends AbstractMap<K, V> {
        /**
         * Both caches are transient, which keeps them out of serialized form; they are filled on
         * the first call and the same view object is returned after that.
         */
        private transient Set<Map.Entry<K, V>> entrySetCache;
        private transient Collection<V> valuesCache;

        abstract Set<Map.Entry<K, V>> createEntrySet();

        AbstractMapBase() {
        }

        @Override
        public Set<Map.Entry<K, V>> entrySet() {
            Set<Map.Entry<K, V>> set = this.entrySetCache;
            if (set != null) {
                return set;
            }
            // createEntrySet runs only while the cache is still null.
            Set<Map.Entry<K, V>> createEntrySet = createEntrySet();
            this.entrySetCache = createEntrySet;
            return createEntrySet;
        }

        Collection<V> createValues() {
            // The default values view reads through this map itself; subclasses can override it.
            return new Values<>(this);
        }

        @Override
        public Collection<V> values() {
            Collection<V> collection = this.valuesCache;
            if (collection != null) {
                return collection;
            }
            Collection<V> createValues = createValues();
            this.valuesCache = createValues;
            return createValues;
        }
    }

    static <K, V> Iterator<K> keyIterator(Iterator<Map.Entry<K, V>> it) {
        // Wraps the entry iterator and maps each entry to its key, so keys come out in the backing
        // map's entry order.
        return new TransformingIterator<Map.Entry<K, V>, K>(it) {
            @Override
            K transform(Map.Entry<K, V> entry) {
                return entry.getKey();
            }
        };
    }

    static <K, V> Iterator<V> valueIterator(Iterator<Map.Entry<K, V>> it) {
        return new TransformingIterator<Map.Entry<K, V>, V>(it) {
            @Override
            V transform(Map.Entry<K, V> entry) {
                return entry.getValue();
            }
        };
    }

    /**
     * Enum constants give one shared, stateless function for keys and one for values.
     */
    public enum EntryFunction implements ValueConverter<Map.Entry<?, ?>, Object> {
        KEY {
            @Override
            public Object apply(Map.Entry<?, ?> entry) {
                return entry.getKey();
            }
        },
        VALUE {
            @Override
            public Object apply(Map.Entry<?, ?> entry) {
                return entry.getValue();
            }
        };

        @Override
        public abstract Object apply(Map.Entry<?, ?> entry);
    }

    static <K> ValueConverter<Map.Entry<K, ?>, K> keyFunction() {
        // The raw cast lets the single KEY constant serve any K; it only returns entry.getKey(),
        // so the result has the entry's key type.
        return (ValueConverter<Map.Entry<K, ?>, K>) (ValueConverter) EntryFunction.KEY;
    }

    static <V> ValueConverter<Map.Entry<?, V>, V> valueFunction() {
        return (ValueConverter<Map.Entry<?, V>, V>) (ValueConverter) EntryFunction.VALUE;
    }

    public static abstract class EntrySet<K, V> extends SetUtils.ImprovedAbstractSet<Map.Entry<K, V>> {
        abstract Map<K, V> backingMap();

        @Override
        public abstract boolean contains(Object obj);

        EntrySet() {
        }

        @Override
        public void clear() {
            backingMap().clear();
        }

        @Override
        public boolean isEmpty() {
            return backingMap().isEmpty();
        }

        @Override
        public boolean removeAll(Collection<?> collection) {
            try {
                // Checks the argument for null before delegating; the fallback removes each
                // element yielded by the collection's iterator through SetUtils.removeAllImpl.
                return super.removeAll(Preconditions.checkNotNull(collection));
            } catch (UnsupportedOperationException unused) {
                return SetUtils.removeAllImpl(this, collection.iterator());
            }
        }

        @Override
        public boolean retainAll(Collection<?> collection) {
            try {
                return super.retainAll(Preconditions.checkNotNull(collection));
            } catch (UnsupportedOperationException unused) {
                // Fallback path: it keeps the key of each element that is a Map.Entry and that
                // this set contains. Then it retains only those keys in the backing map. An empty
                // collection therefore empties the map.
                Set keysToRetain = SetUtils.newHashSetWithExpectedSize(collection.size());
                for (Object obj : collection) {
                    if (contains(obj) && (obj instanceof Map.Entry)) {
                        keysToRetain.add(((Map.Entry) obj).getKey());
                    }
                }
                return backingMap().keySet().retainAll(keysToRetain);
            }
        }

        @Override
        public int size() {
            return backingMap().size();
        }
    }

    public static class KeySet<K, V> extends SetUtils.ImprovedAbstractSet<K> {
        final Map<K, V> map;

        KeySet(Map<K, V> map) {
            // The backing map is checked once here, and every later call reads through it.
            this.map = Preconditions.checkNotNull(map);
        }

        Map<K, V> backingMap() {
            return this.map;
        }

        @Override
        public int size() {
            return backingMap().size();
        }

        @Override
        public boolean isEmpty() {
            return backingMap().isEmpty();
        }

        @Override
        public boolean contains(Object obj) {
            return backingMap().containsKey(obj);
        }

        @Override
        public Iterator<K> iterator() {
            return MapUtils.keyIterator(backingMap().entrySet().iterator());
        }
    }

    static boolean safeContainsKey(Map<?, ?> map, Object obj) {
        // Runs outside the try, so the catch covers only the lookup and not the null check on map.
        Preconditions.checkNotNull(map);
        try {
            // Maps that reject a key's type or a null key with these exceptions are reported as
            // not containing it.
            return map.containsKey(obj);
        } catch (ClassCastException | NullPointerException unused) {
            return false;
        }
    }

    static <V> V safeGet(Map<?, V> map, Object obj) {
        Preconditions.checkNotNull(map);
        try {
            return map.get(obj);
        } catch (ClassCastException | NullPointerException unused) {
            return null;
        }
    }

    public static class Values<K, V> extends AbstractCollection<V> {
        final Map<K, V> map;

        Values(Map<K, V> map) {
            this.map = Preconditions.checkNotNull(map);
        }

        final Map<K, V> backingMap() {
            return this.map;
        }

        @Override
        public Iterator<V> iterator() {
            return MapUtils.valueIterator(backingMap().entrySet().iterator());
        }

        @Override
        public boolean remove(Object obj) {
            try {
                // Fallback path: it removes only the first entry whose value matches by
                // ObjectUtil.equal. It returns right after that removal, so the entry iteration
                // does not continue over a changed map.
                return super.remove(obj);
            } catch (UnsupportedOperationException unused) {
                for (Map.Entry<K, V> entry : backingMap().entrySet()) {
                    if (ObjectUtil.equal(obj, entry.getValue())) {
                        backingMap().remove(entry.getKey());
                        return true;
                    }
                }
                return false;
            }
        }

        @Override
        public boolean removeAll(Collection<?> collection) {
            try {
                return super.removeAll(Preconditions.checkNotNull(collection));
            } catch (UnsupportedOperationException unused) {
                // Keys are gathered first and removed afterwards through keySet, so the map is not
                // changed during the entry iteration.
                Set keys = SetUtils.newHashSet();
                Iterator<Map.Entry<K, V>> it = backingMap().entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<K, V> next = it.next();
                    if (collection.contains(next.getValue())) {
                        keys.add(next.getKey());
                    }
                }
                return backingMap().keySet().removeAll(keys);
            }
        }

        @Override
        public boolean retainAll(Collection<?> collection) {
            try {
                return super.retainAll(Preconditions.checkNotNull(collection));
            } catch (UnsupportedOperationException unused) {
                // Keeps the keys whose value is in the collection; for example, {a=1, b=2} with
                // [1] keeps a and removes b.
                Set keys = SetUtils.newHashSet();
                Iterator<Map.Entry<K, V>> it = backingMap().entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<K, V> next = it.next();
                    if (collection.contains(next.getValue())) {
                        keys.add(next.getKey());
                    }
                }
                return backingMap().keySet().retainAll(keys);
            }
        }

        @Override
        public void clear() {
            backingMap().clear();
        }

        @Override
        public int size() {
            return backingMap().size();
        }

        @Override
        public boolean isEmpty() {
            return backingMap().isEmpty();
        }

        @Override
        public boolean contains(Object obj) {
            // Uses the backing map's containsValue, which for most maps is a linear scan.
            return backingMap().containsValue(obj);
        }
    }

    // 按 0.75 的负载因子估算所需的 HashMap 容量
    static int capacity(int i) {
        // Sizes below 3 give size+1, so 2 gives 3; a negative size first goes to
        // Checks.checkNonnegative.
        if (i < 3) {
            Checks.checkNonnegative(i, "expectedSize");
            return i + 1;
        } else if (i < 1073741824) {
            // Divides by the 0.75 load factor and adds 1; for example, 12 gives 12/0.75+1 = 17.
            return (int) ((((float) i) / 0.75f) + 1.0f);
        } else {
            // From 2^30 upward the result is fixed at Integer.MAX_VALUE.
            return Integer.MAX_VALUE;
        }
    }

    static boolean containsValue(Map<?, ?> map, Object obj) {
        // Scans every entry through the value iterator, so the cost grows with the map's size.
        return Iterators3.contains(valueIterator(map.entrySet().iterator()), obj);
    }

    static boolean containsKey(Map<?, ?> map, Object obj) {
        return Iterators3.contains(keyIterator(map.entrySet().iterator()), obj);
    }

    static <K, V> void putAll(Map<K, V> map, Map<? extends K, ? extends V> map2) {
        for (Map.Entry<? extends K, ? extends V> entry : map2.entrySet()) {
            // Puts entries one at a time; a key already in map has its value replaced by the one
            // from map2.
            map.put(entry.getKey(), entry.getValue());
        }
    }

    static <V> V safeRemove(Map<?, V> map, Object obj) {
        Preconditions.checkNotNull(map);
        try {
            // Like safeGet: a key the map rejects with either exception yields null instead of a
            // throw.
            return map.remove(obj);
        } catch (ClassCastException | NullPointerException unused) {
            return null;
        }
    }
}
