package com.baidu.media;

import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/** Map conversions. */
public final class CollectionCapacity {

    private CollectionCapacity() {
    }

    /** A new map with the entries of map, iterated in ascending key order. */
    public static <K extends Comparable<? super K>, V> SortedMap<K, V> toSortedMap(Map<? extends K, ? extends V> map) {
        return new TreeMap<>(map);
    }
}
