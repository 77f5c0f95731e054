/*
 * Immutable list multimap that stores a FrozenMap from each key to a FrozenList of its values,
 * plus a total value count kept by the base class. Instances come from the nested builder, from
 * copyOf, or from the shared empty instance, and get never returns null. Serialization writes the
 * map through MultimapSerializer. readObject expects a key count followed by, for each key, the
 * key, a positive value count and that many values. It rebuilds the map and size from these and
 * stores both into the base class's fields.
 */
package com.baidu.media;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collection;
import java.util.Comparator;
import java.util.Map;

public class FrozenListMultimap<K, V> extends FrozenMultimapBase<K, V>
        implements ListMultiValueMap<K, V> {
    /**
     * size must equal the sum of all list sizes in map, and callers compute it before
     * constructing.
     */
    FrozenListMultimap(FrozenMap<K, FrozenList<V>> map, int size) {
        super(map, size);
    }



    public static final class FrozenListMultimapBuilder<K, V> extends Builder<K, V> {
        /**
         * The cast throws ClassCastException if the base build returns a different multimap type.
         */
        public FrozenListMultimap<K, V> buildListMultimap() {
            return (FrozenListMultimap<K, V>) super.build();
        }

        /**
         * Varargs form of putValues. It returns this so calls can be chained on the subtype.
         */
        public FrozenListMultimapBuilder<K, V> addValues(K key, V... value) {
            super.putValues(key, value);
            return this;
        }

        /**
         * Overridden only to narrow the return type, so that chaining keeps
         * FrozenListMultimapBuilder.
         */
        @Override
        public FrozenListMultimapBuilder<K, V> putAll(K key, Iterable<? extends V> values) {
            super.putAll(key, values);
            return this;
        }

    }

    public static <K, V> FrozenListMultimap.FrozenListMultimapBuilder<K, V> builder() {
        return new FrozenListMultimap.FrozenListMultimapBuilder<K, V>();
    }



    /**
     * With a null comparator each collection is copied in its own order; otherwise it goes through
     * sortedCopyOf with that comparator. Keys whose list comes out empty are dropped and add
     * nothing to size: entries a→[1,2] and b→[] give one key and size 2. An empty input returns
     * the shared empty instance.
     */
    static <K, V> FrozenListMultimap<K, V> copyOf(
            Collection<? extends Map.Entry<? extends K, ? extends Collection<? extends V>>> entries,
            Comparator<? super V> dedupComparator) {
        if (entries.isEmpty()) {
            return emptyMultimap();
        }

        int size = 0;
        // Presized to the entry count, which is an upper bound on the keys actually kept.
        FrozenMap.Builder<K, FrozenList<V>> builder = new FrozenMap.Builder<K, FrozenList<V>>(entries.size());
        for (Map.Entry<? extends K, ? extends Collection<? extends V>> entry : entries) {
            K key = entry.getKey();
            Collection<? extends V> value = entry.getValue();
            FrozenList<V> valueList;
            if (dedupComparator == null) {
                valueList = FrozenList.<V>copyOf(value);
            } else {
                valueList = FrozenList.<V>sortedCopyOf(dedupComparator, value);
            }
            if (!valueList.isEmpty()) {
                builder.put(key, valueList);
                size += valueList.size();
            }
        }
        return new FrozenListMultimap<K, V>(builder.build(), size);
    }

    private static final long serialVersionUID = 0;

    public static <K, V> FrozenListMultimap<K, V> emptyMultimap() {
        return (FrozenListMultimap<K, V>) EmptyFrozenListMultimap.INSTANCE;
    }

    private void readObject(ObjectInputStream stream) throws IOException,
            ClassNotFoundException {
        stream.defaultReadObject();
        int keyCount = stream.readInt();
        // A negative key count means a corrupt stream, so it is rejected before any reading.
        if (keyCount < 0) {
            throw new InvalidObjectException("Invalid key count " + keyCount);
        }
        FrozenMap.Builder<K, FrozenList<V>> builder = FrozenMap.builder();

        int tmpSize = 0;

        for (int i = 0; i < keyCount; i++) {
            K key = (K) stream.readObject();
            int valueCount = stream.readInt();
            // Each stored key must have at least one value, matching copyOf, which never keeps
            // empty lists.
            if (valueCount <= 0) {
                throw new InvalidObjectException("Invalid value count " + valueCount);
            }
            FrozenList.Builder<V> valuesBuilder = FrozenList.builder();
            for (int j = 0; j < valueCount; j++) {
                V value = (V) stream.readObject();
                valuesBuilder.add(value);
            }
            builder.put(key, valuesBuilder.build());
            // Running total of values: two keys with 3 and 1 values give a size of 4.
            tmpSize += valueCount;
        }
        FrozenMap<K, FrozenList<V>> tmpMap;
        // An IllegalArgumentException from build is rethrown as InvalidObjectException with the
        // original as its cause, so deserialization reports a stream error.
        try {
            tmpMap = builder.build();
        } catch (IllegalArgumentException e) {
            throw (InvalidObjectException) new InvalidObjectException(e.getMessage()).initCause(e);
        }
        // The base class's map and size are set through the Fields reflection helpers, not by
        // assignment.
        FrozenMultimapBase.Fields.mapField.set(this, tmpMap);
        FrozenMultimapBase.Fields.sizeField.set(this, tmpSize);
    }

    private void writeObject(ObjectOutputStream stream) throws IOException {
        stream.defaultWriteObject();
        MultimapSerializer.writeMultimap(this, stream);
    }

    @Override
    public FrozenList<V> get(K key) {
        // A missing key yields the shared empty list instead of null.
        FrozenList<V> tmp = map.get(key);
        return tmp == null ? FrozenList.<V>empty() : tmp;
    }

}
