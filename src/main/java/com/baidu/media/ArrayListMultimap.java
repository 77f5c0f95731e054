package com.baidu.media;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Multimap that keeps the values of each key in an {@code ArrayList}.
 */
public final class ArrayListMultimap<K, V>
        extends AbstractCollectionMultimap<K, V> {
  private static final long serialVersionUID = 0;

  private static final int DEFAULT_VALUES_PER_KEY = 3;

  transient int valuesPerKey;

  /**
   * Constructs an empty {@code ArrayListMultimap} with the default initial
   * capacities.
   */
  private ArrayListMultimap() {
    this(12, DEFAULT_VALUES_PER_KEY);
  }

  /**
   * Constructs an empty {@code ArrayListMultimap} with enough capacity to hold
   * the specified numbers of keys and values without resizing.
   *
   * @param expectedKeys the expected number of distinct keys
   * @param expectedValuesPerKey the expected average number of values per key
   */
  private ArrayListMultimap(int expectedKeys, int expectedValuesPerKey) {
    super(HashMapFactory.create(expectedKeys));
    Checks.checkNonnegative(expectedValuesPerKey, "expectedValuesPerKey");
    this.valuesPerKey = expectedValuesPerKey;
  }

  /**
   * Constructs an {@code ArrayListMultimap} with the same mappings as the
   * specified multimap.
   *
   * @param multimap the multimap whose contents are copied to this multimap
   */
  private ArrayListMultimap(
          MultiValueMap<? extends K, ? extends V> multimap) {
    this(multimap.keySet().size(),
            (multimap instanceof ArrayListMultimap)
                    ? ((ArrayListMultimap<?, ?>) multimap).valuesPerKey
                    : DEFAULT_VALUES_PER_KEY);
    putAll(multimap);
  }

  /**
   * Creates a new, empty {@code ArrayListMultimap} with the default initial
   * capacities.
   */
  public static <K, V> ArrayListMultimap<K, V> create() {
    return new ArrayListMultimap<K, V>();
  }

  private void readObject(ObjectInputStream stream)
          throws IOException, ClassNotFoundException {
    stream.defaultReadObject();
    valuesPerKey = DEFAULT_VALUES_PER_KEY;
    int distinctKeys = MultimapSerializer.readSize(stream);
    Map<K, Collection<V>> map = MapFactory.newMap();
    setMap(map);
    MultimapSerializer.readMultimap(this, stream, distinctKeys);
  }

  private void writeObject(ObjectOutputStream stream) throws IOException {
    stream.defaultWriteObject();
    MultimapSerializer.writeMultimap(this, stream);
  }

  /**
   * Creates a new, empty {@code ArrayList} to hold the collection of values for
   * a single key.
   */
  @Override List<V> createCollection() {
    return new ArrayList<V>(valuesPerKey);
  }

}
