/*
 * Pools values under keys used as lookup objects. put appends to the key's group, get pops the
 * group's newest value and moves the group to the front, and removeLeastRecent takes values from
 * the back. keyToEntry finds a group without walking the ring. When a group already exists, the
 * key passed in is handed to recycle(), since the group keeps its own key.
 */
package com.baidu.media;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Groups values by key in a circular list ordered by access; entries before the head are the least recently used.
public class LinkedGroupMap<K extends PoolItem, V> {
  /**
   * Sentinel: head.next is the most recently used group and head.prev the least. An empty map has
   * head linked to itself.
   */
  private final LinkedEntry<K, V> head = new LinkedEntry<>();
  private final Map<K, LinkedEntry<K, V>> keyToEntry = new HashMap<>();

  public static class LinkedEntry<K, V> {
    private List<V> values;
    /**
     * A new entry starts linked to itself, so calling unlink on it before its first insertion
     * changes nothing.
     */
    LinkedEntry<K, V> prev = this;
    LinkedEntry<K, V> next = this;
    final K key;

    LinkedEntry() {
      this(null);
    }

    public void add(V value) {
      if (values == null) {
        values = new ArrayList<>();
      }
      values.add(value);
    }

    public int size() {
      return values != null ? values.size() : 0;
    }

    @Nullable
    public V removeLast() {
      int valueSize = size();
      // Takes from the end of the list, so the most recently added value comes out first, without
      // shifting the remaining elements.
      return valueSize > 0 ? values.remove(valueSize - 1) : null;
    }

    LinkedEntry(K key) {
      this.key = key;
    }
  }

  LinkedGroupMap() {
  }

  private static <K, V> void unlink(LinkedEntry<K, V> entry) {
    LinkedEntry<K, V> prev = entry.prev;
    prev.next = entry.next;
    entry.next.prev = prev;
  }

  /**
   * Places the entry at the least-recently-used end, just before head.
   */
  private void insertBeforeHead(LinkedEntry<K, V> entry) {
    unlink(entry);
    entry.prev = head.prev;
    entry.next = head;
    linkNeighbors(entry);
  }

  private static <K, V> void linkNeighbors(LinkedEntry<K, V> entry) {
    entry.next.prev = entry;
    entry.prev.next = entry;
  }

  /**
   * Places the entry at the most-recently-used end, just after head.
   */
  private void insertAfterHead(LinkedEntry<K, V> entry) {
    unlink(entry);
    entry.prev = head;
    entry.next = head.next;
    linkNeighbors(entry);
  }

  @Nullable
  public V get(K key) {
    LinkedEntry<K, V> entry = keyToEntry.get(key);
    if (entry == null) {
      // A miss still creates an empty group and moves it to the front. get then returns null, but
      // the key stays mapped for the next put.
      entry = new LinkedEntry<>(key);
      keyToEntry.put(key, entry);
    } else {
      key.recycle();
    }
    insertAfterHead(entry);
    return entry.removeLast();
  }

  @Nullable
  public V removeLeastRecent() {
    LinkedEntry<K, V> last = head.prev;

    // Walks from the least recent group toward head. Each group found empty is unlinked, dropped
    // from the map and its key recycled. last.prev is still valid after unlink, because unlink
    // leaves the removed entry's own links untouched.
    while (!last.equals(head)) {
      V removed = last.removeLast();
      if (removed != null) {
        return removed;
      }
      unlink(last);
      keyToEntry.remove(last.key);
      ((PoolItem) last.key).recycle();
      last = last.prev;
    }
    return null;
  }

  public void put(K key, V value) {
    LinkedEntry<K, V> entry = keyToEntry.get(key);
    if (entry == null) {
      entry = new LinkedEntry<>(key);
      // A new group goes to the least-recent end, so a key that is only put and never requested is
      // the first to be drained.
      insertBeforeHead(entry);
      keyToEntry.put(key, entry);
    } else {
      key.recycle();
    }
    entry.add(value);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("GroupedLinkedMap( ");
    LinkedEntry<K, V> current = head.next;
    boolean hadKey = false;
    while (!current.equals(head)) {
      hadKey = true;
      sb.append('{').append(current.key).append(':').append(current.size()).append("}, ");
      current = current.next;
    }
    if (hadKey) {
      // Trims the trailing ", " left after the last group.
      sb.delete(sb.length() - 2, sb.length());
    }
    return sb.append(" )").toString();
  }
}
