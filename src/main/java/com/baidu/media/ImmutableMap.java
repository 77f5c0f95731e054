package com.baidu.media;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Insertion-ordered map that can be frozen with makeImmutable; after that, the overridden mutators
 * throw UnsupportedOperationException. Null keys and values are rejected, and byte-array values
 * compare and hash by content.
 */
public final class ImmutableMap<K, V> extends LinkedHashMap<K, V> {

    /**
     * Only ever changes from true to false; nothing sets it back.
     */
    private boolean mutable = true;

    /**
     * Creates a new, empty, mutable map.
     */
    private ImmutableMap() {
        super();
    }

    /**
     * Creates a new, prefilled, mutable map.
     * @param map a map to copy into the new instance
     */
    private ImmutableMap(Map<K, V> map) {
        super(map);
    }

    /**
     * Checks all keys and values of a map for non-nullability.
     * @param map the map to check
     */
    private static void checkNonNull(Map<?, ?> map) {
        for (Object k : map.keySet()) {
            ImmutableChecks.checkNotNull(k);
            // Looks the value up with get, so a key mapped to null fails the check too.
            ImmutableChecks.checkNotNull(map.get(k));
        }
    }

    /**
     * A variant of {@code equals} that can handle maps containing arrays.
     */
    static <K,V> boolean mapsEqual(Map<K,V> m1, Map<K,V> m2) {
        //noinspection ObjectEquality
        if (m1 == m2) {
            return true;
        }
        if (m1.size() != m2.size()) {
            return false;
        }

        for (Map.Entry<K,V> entry : m1.entrySet()) {
            // Checked separately, because get returns null both for a missing key and for a null
            // value.
            if (!m2.containsKey(entry.getKey())) {
                return false;
            }
            if (!elementEquals(entry.getValue(), m2.get(entry.getKey()))) {
                return false;
            }
        }
        return true;
    }

    private static int elementHash(Object o) {
        if (o instanceof byte[]) {
            // Content hash, matching the content comparison in elementEquals, so equal byte arrays
            // hash alike.
            return ImmutableChecks.hashBytes((byte[]) o);
        }
        if (o instanceof ImmutableChecks.Unhashable) {
            throw new UnsupportedOperationException();
        }
        return o.hashCode();
    }

    static <K,V> int mapHash(Map<K,V> m) {
        int hash = 0;
        for (Map.Entry<K, V> entry : m.entrySet()) {
            int elementHash = elementHash(entry.getKey());
            // Key hash XOR value hash per entry, the same rule Map.Entry.hashCode uses.
            elementHash ^= elementHash(entry.getValue());
            hash += elementHash; // unordered collections - must be addition
        }
        return hash;
    }

    private static boolean elementEquals(Object o1, Object o2) {
        if (o1 instanceof byte[] && o2 instanceof byte[]) {
            return Arrays.equals((byte[]) o1, (byte[])o2);
        } else {
            // o1 must be non-null; put and putAll keep nulls out of this map.
            return o1.equals(o2);
        }
    }

    // Cached empty map, made immutable below.
    private static final ImmutableMap EMPTY = new ImmutableMap();
    static {
        // Frozen at class load, so the shared empty instance can never be modified through the
        // overridden mutators.
        EMPTY.makeImmutable();
    }

    /**
     * Returns an empty map singleton instance.
     */
    public static <K, V> ImmutableMap<K, V> emptyMap() {
        // One instance serves every K and V. The unchecked cast works because it holds no entries.
        return (ImmutableMap<K,V>) EMPTY;
    }

    private void checkMutable() {
        if (!isMutable()) {
            throw new UnsupportedOperationException();
        }
    }

    public void makeImmutable() {
        mutable = false;
    }

    @Override
    public void clear() {
        checkMutable();
        super.clear();
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        if (isEmpty()) {
            // Hands out the immutable empty set instead of the backing view.
            return Collections.emptySet();
        }

        return super.entrySet();
    }

    @Override
    public boolean equals(Object o) {
        // Any Map can compare equal, not only an ImmutableMap.
        return o instanceof Map && mapsEqual(this, (Map <K, V>) o);
    }

    @Override
    public int hashCode() {
        // Must agree with equals, so byte arrays are hashed by content here as well.
        return mapHash(this);
    }

    /**
     * Adds all the mappings in one ImmutableMap instance to those in another.
     * @param otherProperties the properties to add
     */
    public void addAllFrom(ImmutableMap<K, V> otherProperties) {
        checkMutable();
        // An empty source adds nothing, so putAll is skipped.
        if (!otherProperties.isEmpty()) {
            putAll(otherProperties);
        }
    }

    @Override
    public V put(K key, V value) {
        checkMutable();
        ImmutableChecks.checkNotNull(key);
        ImmutableChecks.checkNotNull(value);
        return super.put(key, value);
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> m) {
        checkMutable();
        checkNonNull(m);
        super.putAll(m);
    }

    @Override
    public V remove(Object key) {
        checkMutable();
        return super.remove(key);
    }

    public boolean isMutable() { return mutable; }

    public ImmutableMap<K, V> mutableCopy() {
        if (isEmpty()) {
            // Copies always start mutable, even when taken from a frozen map or the shared empty
            // one.
            return new ImmutableMap<>();
        } else {
            return new ImmutableMap<>(this);
        }
    }
}
