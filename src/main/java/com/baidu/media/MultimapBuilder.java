/*
 * Two-stage builder for list-valued multimaps: a static factory picks the key map, either a hash
 * map sized for an expected key count or a tree map ordered by a comparator, and the returned
 * KeysBuilder picks the per-key list capacity. The resulting ValuesBuilder's build call pairs a
 * fresh map from createMap with a ListSupplier and hands both to MultiValueMaps, so each build
 * yields an independent multimap.
 */
package com.baidu.media;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class MultimapBuilder<K0, V0> {
    private MultimapBuilder() {
    }

    public static KeysBuilder<Object> listValues() {
        return withExpectedKeys(8);
    }

    public static KeysBuilder<Comparable> naturalOrderBuilder() {
        return withComparator(Ordering.natural());
    }

    public static KeysBuilder<Object> withExpectedKeys(final int expectedKeys) {
        // The key count is checked when the builder is created, before any map exists.
        Checks.checkNonnegative(expectedKeys, "expectedKeys");
        return new KeysBuilder<Object>() {
            <K, V> Map<K, Collection<V>> createMap() {
                return HashMapFactory.create(expectedKeys);
            }
        };
    }

    public static <K0> KeysBuilder<K0> withComparator(Comparator<K0> comparator) {
        Preconditions.checkNotNull(comparator);
        // Every tree map built from this builder shares this one comparator instance.
        final Comparator<K0> comparator2 = comparator;
        return new KeysBuilder<K0>() {
            <K extends K0, V> Map<K, Collection<V>> createMap() {
                return new TreeMap(comparator2);
            }
        };
    }

    public static abstract class KeysBuilder<K0> {
        /**
         * Called once per build, so each multimap gets its own backing map rather than sharing
         * one.
         */
        abstract <K extends K0, V> Map<K, Collection<V>> createMap();

        KeysBuilder() {
        }

        public ValuesBuilder<K0, Object> listValuesDefault() {
            return withExpectedValuesPerKey(2);
        }

        public ValuesBuilder<K0, Object> withExpectedValuesPerKey(final int expectedValuesPerKey) {
            Checks.checkNonnegative(expectedValuesPerKey, "expectedValuesPerKey");
            return new ValuesBuilder<K0, Object>() {
                public <K extends K0, V> ListMultiValueMap<K, V> build() {
                    // KeysBuilder.this reaches the enclosing keys builder, so the chosen key
                    // strategy and this value capacity are combined only when build runs.
                    return MultiValueMaps.newListMultiValueMap(KeysBuilder.this.createMap(), new ListSupplier(expectedValuesPerKey));
                }
            };
        }
    }

    public static abstract class ValuesBuilder<K0, V0> extends MultimapBuilder<K0, V0> {
        ValuesBuilder() {
            super();
        }

        public abstract <K extends K0, V extends V0> ListMultiValueMap<K, V> build();
    }

    public static final class ListSupplier<V> implements Supplier2<List<V>>, Serializable {
        private final int size;

        ListSupplier(int expectedValuesPerKey) {
            this.size = Checks.checkNonnegative(expectedValuesPerKey, "expectedValuesPerKey");
        }

        @Override
        public List<V> get() {
            // Supplies a new ArrayList for each key, presized to the expected values per key; the
            // capacity only avoids early resizing and does not cap how many values a key holds.
            return new ArrayList(this.size);
        }
    }
}
