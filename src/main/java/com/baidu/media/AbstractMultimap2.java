/*
 * Base for a multimap whose four views (entries, key set, asMap and values) are built by abstract
 * factory methods the first time they are requested, then cached in transient fields and reused.
 * Queries such as containsValue, containsEntry, remove, hashCode and toString all read through
 * asMap(), so a subclass's createAsMap decides how they behave. Writes go through get(key). The
 * inner view classes send iteration, size, contains and clear back to the enclosing multimap.
 */
package com.baidu.media;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public abstract class AbstractMultimap2<K, V> implements MultiValueMap<K, V> {
   /**
    * Cached views stay null until the matching accessor first runs, and serialization skips them
    * because they are transient.
    */
   private transient Collection<Entry<K, V>> entries;
   private transient Set<K> keySet;
   private transient Map<K, Collection<V>> asMap;
   private transient Collection<V> values;

   AbstractMultimap2() {
   }

   /**
    * Checks each key's collection in turn and stops at the first one that holds the value, so the
    * cost grows with the total number of stored values.
    */
   public boolean containsValue(Object value) {
      Iterator iterator = this.asMap().values().iterator();

      while(iterator.hasNext()) {
         Collection collection = (Collection)iterator.next();
         if (collection.contains(value)) {
            return true;
         }
      }

      return false;
   }

   @Override
   public Collection<Entry<K, V>> entries() {
      Collection<Entry<K, V>> result = this.entries;
      // The entries view is created once; every later call returns that same instance, and the
      // other three accessors follow the same pattern.
      return result == null ? (this.entries = this.createEntries()) : result;
   }

   abstract Collection<Entry<K, V>> createEntries();

   abstract Iterator<Entry<K, V>> entryIterator();

   @Override
   public boolean equals(Object object) {
      return MultimapViews.multimapEquals(this, object);
   }

   @Override
   public boolean containsEntry(Object key, Object value) {
      // A key missing from asMap gives null, which yields false instead of throwing.
      Collection collection = (Collection)this.asMap().get(key);
      return collection != null && collection.contains(value);
   }

   @Override
   public int hashCode() {
      return this.asMap().hashCode();
   }

   @Override
   public boolean isEmpty() {
      return this.size() == 0;
   }

   abstract Map<K, Collection<V>> createAsMap();

   @Override
   public Map<K, Collection<V>> asMap() {
      Map<K, Collection<V>> result = this.asMap;
      return result == null ? (this.asMap = this.createAsMap()) : result;
   }

   abstract Set<K> createKeySet();

   @Override
   public Set<K> keySet() {
      Set<K> result = this.keySet;
      return result == null ? (this.keySet = this.createKeySet()) : result;
   }

   @Override
   public boolean put(K key, V value) {
      // Returns whatever add on the key's collection reports, so that collection's own rules on
      // duplicates decide the result.
      return this.get(key).add(value);
   }

   @Override
   public boolean remove(Object key, Object value) {
      Collection collection = (Collection)this.asMap().get(key);
      return collection != null && collection.remove(value);
   }

   Iterator<V> valueIterator() {
      // The value sequence is derived from the entries iterator through Iterators2.valuesOf.
      return Iterators2.valuesOf(this.entries().iterator());
   }

   abstract Collection<V> createValues();

   @Override
   public String toString() {
      return this.asMap().toString();
   }

   @Override
   public Collection<V> values() {
      Collection<V> result = this.values;
      return result == null ? (this.values = this.createValues()) : result;
   }

   public boolean putAll(MultiValueMap<? extends K, ? extends V> multimap) {
      boolean changed = false;

      // Using |= runs every put even after one has returned true; the result is true if at least
      // one put changed this multimap.
      for(Entry<? extends K, ? extends V> entry : multimap.entries()) {
         changed |= this.put(entry.getKey(), entry.getValue());
      }

      return changed;
   }

   /**
    * Entries collection that iterates with entryIterator and links back to the enclosing instance
    * as its multimap.
    */
   public class EntriesView extends MultimapViews.EntryCollection<K, V> {
      EntriesView() {
      }

      @Override
      MultiValueMap<K, V> multimap() {
         return AbstractMultimap2.this;
      }

      @Override
      public Iterator<Entry<K, V>> iterator() {
         return AbstractMultimap2.this.entryIterator();
      }
   }

   /**
    * Adds set equality and set hashing through SetUtils on top of the entries view.
    */
   public class EntrySet extends AbstractMultimap2<K, V>.EntriesView implements Set<Entry<K, V>> {
      EntrySet() {
         super();
      }

      @Override
      public boolean equals(Object object) {
         return SetUtils.setEquals(this, object);
      }

      @Override
      public int hashCode() {
         return SetUtils.setHashCode(this);
      }
   }

   /**
    * Values collection backed by the enclosing multimap: size, contains and clear all call through
    * to it.
    */
   public class ValuesView extends AbstractCollection<V> {
      ValuesView() {
      }

      @Override
      public Iterator<V> iterator() {
         return AbstractMultimap2.this.valueIterator();
      }

      @Override
      public int size() {
         return AbstractMultimap2.this.size();
      }

      @Override
      public boolean contains(Object o) {
         return AbstractMultimap2.this.containsValue(o);
      }

      @Override
      public void clear() {
         AbstractMultimap2.this.clear();
      }
   }
}
