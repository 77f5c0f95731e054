/*
 * Wraps a lazily resolved ProtoMessage so it behaves like the message itself, and adapts map
 * iteration so lazy values are resolved when they are read. getValue resolves through the
 * inherited getValue5, and equals, hashCode and toString all delegate to that resolved message.
 * LazyEntryIterator passes plain entries through and wraps those holding a LazyValueField in a
 * LazyEntry, whose getValue returns the resolved message and whose setValue writes back into the
 * field.
 */
package com.baidu.media;

import java.util.Iterator;
import java.util.Map;

public class LazyValueField extends LazyMessageField {
    private ProtoMessage value;

    public ProtoMessage getValue() {
        return getValue5(value);
    }

    @Override

    public boolean equals(Object obj) {
        return getValue().equals(obj);
    }

    @Override

    public int hashCode() {
        return getValue().hashCode();
    }

    @Override

    public String toString() {
        return getValue().toString();
    }

    public static class LazyEntryIterator<K> implements Iterator<Map.Entry<K, Object>> {
        private Iterator<Map.Entry<K, Object>> iterator;

        public LazyEntryIterator(Iterator<Map.Entry<K, Object>> iterator) {
            this.iterator = iterator;
        }

        @Override

        public Map.Entry<K, Object> next() {
            Map.Entry<K, Object> next = iterator.next();
            if (next.getValue() instanceof LazyValueField) {
                // The raw wrap relies on the instanceof check above; callers then see the resolved
                // message instead of the field object.
                return new LazyEntry(next);
            }
            return next;
        }

        @Override

        public boolean hasNext() {
            return iterator.hasNext();
        }

        @Override

        public void remove() {
            iterator.remove();
        }
    }

    public static class LazyEntry<K> implements Map.Entry<K, Object> {
        private Map.Entry<K, LazyValueField> entry;

        private LazyEntry(Map.Entry<K, LazyValueField> entry) {
            this.entry = entry;
        }

        @Override

        public K getKey() {
            return entry.getKey();
        }

        @Override

        public Object getValue() {
            LazyValueField lazyField = entry.getValue();
            // A null field reads as null instead of throwing.
            if (lazyField == null) {
                return null;
            }
            return lazyField.getValue();
        }

        @Override

        public Object setValue(Object obj) {
            if (obj instanceof ProtoMessage) {
                return entry.getValue().setValue2((ProtoMessage) obj);
            }
            // Null and every non-ProtoMessage value end up here, because instanceof is false for
            // null.
            throw new IllegalArgumentException("LazyField now only used for MessageSet, and the value of MessageSet must be an instance of MessageLite");
        }
    }
}
