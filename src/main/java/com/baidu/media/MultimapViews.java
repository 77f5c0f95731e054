/*
 * Helpers for list-valued multimaps. newListMultimap hands a caller's map to CustomMultimap, which
 * asks its supplier for a fresh List whenever a key needs a new value collection. multimapEquals
 * compares two multimaps through their asMap views. EntrySet exposes a multimap's key-value pairs
 * as a collection whose size, contains, remove and clear forward to multimap().
 */
package com.baidu.media;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.AbstractCollection;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MultimapViews {
    public static <K, V> ListMultiValueMap<K, V> newListMultimap(Map<K, Collection<V>> map, Supplier2<? extends List<V>> factory) {
        return new CustomMultimap<>(map, factory);
    }

    /**
     * Equal when it is the same instance, or when the other object is any MultiValueMap whose
     * asMap view is equal; anything else, including null, is unequal.
     */
    static boolean multimapEquals(MultiValueMap<?, ?> multimap, Object object) {
        if (object == multimap) {
            return true;
        }
        if (object instanceof MultiValueMap) {
            return multimap.asMap().equals(((MultiValueMap) object).asMap());
        }
        return false;
    }

    public static class CustomMultimap<K, V> extends AbstractMapBasedMultimap<K, V> {
        private static final long serialVersionUID = 0L;
        /**
         * Transient because writeObject writes it explicitly after the default fields.
         */
        transient Supplier2<? extends List<V>> factory;

        CustomMultimap(Map<K, Collection<V>> map, Supplier2<? extends List<V>> factory2) {
            super(map);
            // checkNotNull guards the factory at construction instead of at the first insert.
            this.factory = Preconditions.checkNotNull(factory2);
        }

        @Override
        protected List<V> createCollection() {
            return this.factory.get();
        }

        @Override
        Map<K, Collection<V>> createAsMap() {
            return backingMap();
        }

        @Override
        Set<K> createKeySet() {
            return keySet();
        }

        /**
         * Reads the factory, then the map, in the same order writeObject wrote them; changing one
         * order without the other breaks deserialization.
         */
        private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
            stream.defaultReadObject();
            this.factory = (Supplier2) stream.readObject();
            setMap((Map) stream.readObject());
        }

        private void writeObject(ObjectOutputStream stream) throws IOException {
            stream.defaultWriteObject();
            stream.writeObject(this.factory);
            stream.writeObject(serializedMap());
        }
    }

    /**
     * contains and remove return false for arguments that are not Map.Entry, without consulting
     * the multimap.
     */
    public static abstract class EntrySet<K, V> extends AbstractCollection<Map.Entry<K, V>> {
        abstract MultiValueMap<K, V> multimap();

        EntrySet() {
        }

        @Override
        public int size() {
            return multimap().size();
        }

        @Override
        public boolean contains(Object o) {
            if (o instanceof Map.Entry) {
                Map.Entry<?, ?> entry = (Map.Entry) o;
                return multimap().containsEntry(entry.getKey(), entry.getValue());
            }
            return false;
        }

        @Override
        public boolean remove(Object o) {
            if (o instanceof Map.Entry) {
                Map.Entry<?, ?> entry = (Map.Entry) o;
                return multimap().remove(entry.getKey(), entry.getValue());
            }
            return false;
        }

        @Override
        public void clear() {
            multimap().clear();
        }
    }
}
