/*
 * Lets a message holder sit as a map value while behaving like its message. LazyFieldMap forwards
 * equals, hashCode and toString to getMessage. LazyEntryIterator walks a map's entries and swaps
 * any entry whose value is a LazyFieldMap for a LazyEntry. That entry's getValue returns the held
 * message, and its setValue passes a new mt3 back into the holder.
 */
package com.baidu.media;

import java.util.Iterator;
import java.util.Map;

public class LazyFieldMap extends ew2 {
    private mt3 message;

    @Override
    public boolean equals(Object obj) {
        return getMessage().equals(obj);
    }

    @Override
    public int hashCode() {
        return getMessage().hashCode();
    }

    /**
     * Comparison, hashing and the string form all go through here, passing the stored message
     * field to gtk.
     */
    public mt3 getMessage() {
        return gtk(this.message);
    }

    @Override
    public String toString() {
        return getMessage().toString();
    }

    public static class LazyEntryIterator<K> implements Iterator<Map.Entry<K, Object>> {
        private Iterator<Map.Entry<K, Object>> iterator;

        public LazyEntryIterator(Iterator<Map.Entry<K, Object>> iterator) {
            this.iterator = iterator;
        }

        @Override
        public Map.Entry<K, Object> next() {
            Map.Entry<K, Object> entry = this.iterator.next();
            // Only holder values get wrapped; other entries come back unchanged, so callers see
            // messages rather than holders.
            if (entry.getValue() instanceof LazyFieldMap) {
                return new LazyEntry(entry);
            }
            return entry;
        }

        @Override
        public boolean hasNext() {
            return this.iterator.hasNext();
        }

        @Override
        public void remove() {
            // Removal acts on the underlying iterator, so it removes from the backing map when
            // that iterator supports it.
            this.iterator.remove();
        }
    }

    public static class LazyEntry<K> implements Map.Entry<K, Object> {
        private Map.Entry<K, LazyFieldMap> entry;

        /**
         * Private, so only code inside LazyFieldMap can wrap an entry; the iterator's instanceof
         * check guarantees the value type.
         */
        private LazyEntry(Map.Entry<K, LazyFieldMap> entry) {
            this.entry = entry;
        }

        public LazyFieldMap getLazyField() {
            return this.entry.getValue();
        }

        @Override
        public K getKey() {
            return this.entry.getKey();
        }

        @Override
        public Object getValue() {
            LazyFieldMap value = this.entry.getValue();
            // A null holder maps to a null value instead of throwing.
            if (value == null) {
                return null;
            }
            return value.getMessage();
        }

        @Override
        public Object setValue(Object obj) {
            // Only mt3 values are accepted, and the holder's pxja result is returned as the
            // entry's previous value.
            if (obj instanceof mt3) {
                return this.entry.getValue().pxja((mt3) obj);
            }
            throw new IllegalArgumentException("LazyField now only used for MessageSet, and the value of MessageSet must be an instance of MessageLite");
        }
    }
}
