/*
 * Implements FieldSchema for map fields by casting the untyped field objects to ImmutableMap and
 * the entry descriptors to MapEntryCodec. A field starts as a mutable empty map from newMapField,
 * receives entries through mergeFrom, is sized by getSerializedSize and is frozen in place by
 * toImmutable.
 */
package com.baidu.media;

import java.util.Map;
import java.util.Set;

public class MapFieldSchema implements FieldSchema {
    MapFieldSchema() {
    }

    /**
     * Sums the codec's size for each entry, passing i through unchanged; for example, two entries
     * sized 5 and 7 give 12, and an empty map gives 0.
     */
    private static <K, V> int computeSerializedSize(int i, Object obj, Object obj2) {
        ImmutableMap immutableMap = (ImmutableMap) obj;
        MapEntryCodec mapEntryCodec = (MapEntryCodec) obj2;
        if (immutableMap.isEmpty()) {
            return 0;
        }
        int i2 = 0;
        for (Map.Entry entry : (Set<Map.Entry>) immutableMap.entrySet()) {
            i2 += mapEntryCodec.computeSerializedSize(i, entry.getKey(), entry.getValue());
        }
        return i2;
    }

    /**
     * When the source is empty, the target is returned untouched. Otherwise a frozen target is
     * copied before adding, while a mutable one is changed in place, so callers must keep the
     * returned object.
     */
    private static <K, V> ImmutableMap<K, V> mergeMaps(Object obj, Object obj2) {
        ImmutableMap immutableMap = (ImmutableMap) obj;
        ImmutableMap immutableMap2 = (ImmutableMap) obj2;
        if (!immutableMap2.isEmpty()) {
            if (!immutableMap.isMutable()) {
                immutableMap = immutableMap.mutableCopy();
            }
            immutableMap.addAllFrom(immutableMap2);
        }
        return immutableMap;
    }

    @Override // com.baidu.media.FieldSchema
    public Map<?, ?> forMapData(Object obj) {
        return (ImmutableMap) obj;
    }

    @Override // com.baidu.media.FieldSchema
    public MapEntryCodec.EntryMetadata<?, ?> forMapMetadata(Object obj) {
        return ((MapEntryCodec) obj).getMetadata();
    }

    @Override // com.baidu.media.FieldSchema
    public Map<?, ?> forMutableMapData(Object obj) {
        return (ImmutableMap) obj;
    }

    @Override // com.baidu.media.FieldSchema
    public int getSerializedSize(int i, Object obj, Object obj2) {
        return computeSerializedSize(i, obj, obj2);
    }

    @Override // com.baidu.media.FieldSchema
    public boolean isImmutable(Object obj) {
        return !((ImmutableMap) obj).isMutable();
    }

    @Override // com.baidu.media.FieldSchema
    public Object mergeFrom(Object obj, Object obj2) {
        return mergeMaps(obj, obj2);
    }

    @Override // com.baidu.media.FieldSchema
    public Object newMapField(Object obj) {
        // The argument is ignored; each call returns a fresh mutable copy of the shared empty map.
        return ImmutableMap.emptyMap().mutableCopy();
    }

    @Override // com.baidu.media.FieldSchema
    public Object toImmutable(Object obj) {
        ((ImmutableMap) obj).makeImmutable();
        return obj;
    }
}
