/*
 * Abstract multimap base that keeps each key's values in a Collection stored in a backing Map.
 */
package com.baidu.media;

import java.util.Collection;
import java.util.Map;

public abstract class AbstractCollectionMultimap<K,V> extends MapBackedMultimap<K,V>{

    AbstractCollectionMultimap(Map<K, Collection<V>> map)
    {
        super(map);
    }
}
