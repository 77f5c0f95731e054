package com.baidu.media;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Makes empty list multi-value maps: keys kept in insertion order, each key's values in an
 * ArrayList in the order they were put.
 */
public final class MultimapFactory {

    private MultimapFactory() {
    }

    public static <K, V> ListMultiValueMap<K, V> create() {
        return MultiValueMaps.newListMultiValueMap(new LinkedHashMap<K, Collection<V>>(), new Supplier2<List<V>>() {
            @Override
            public List<V> get() {
                return new ArrayList<>();
            }
        });
    }
}
