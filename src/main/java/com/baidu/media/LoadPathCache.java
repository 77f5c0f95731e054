/*
 * Caches Glide LoadPaths keyed by the data, resource and transcode class triple, and records a
 * null path as the shared EMPTY path so a known absence can be told apart from a triple never
 * seen. get looks up with a pooled MultiClassKey to avoid allocating on each call, while put
 * stores a fresh key.
 */
package com.baidu.media;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public class LoadPathCache {

  private static final LoadPath<?, ?, ?> EMPTY = new LoadPath<>(
      Object.class,
      Object.class,
      Object.class,
      Collections.singletonList(new DecodePath(Object.class, Object.class, Object.class,
          Collections.emptyList(),
          new UnitTranscoder(),
          null)), null);
  private final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> cache = new ArrayMap<>();
  private final AtomicReference<MultiClassKey> reusableKey = new AtomicReference<>();


  private MultiClassKey obtainKey(Class<?> dataClass, Class<?> resourceClass,
      Class<?> transcodeClass) {
    // getAndSet(null) gives this caller sole use of the pooled key; a concurrent caller finds null
    // and builds its own.
    MultiClassKey key = reusableKey.getAndSet(null);
    if (key == null) {
      key = new MultiClassKey();
    }
    key.set(dataClass, resourceClass, transcodeClass);
    return key;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public <Data, TResource, Transcode> LoadPath<Data, TResource, Transcode> get(
      Class<Data> dataClass,
      Class<TResource> resourceClass, Class<Transcode> transcodeClass) {
    final MultiClassKey key = obtainKey(dataClass, resourceClass, transcodeClass);
    final LoadPath<Data, TResource, Transcode> result;
    synchronized (cache) {
      result = (LoadPath<Data, TResource, Transcode>) cache.get(key);
    }
    // The key goes back to the pool only after the lookup, and the map never holds it because put
    // uses its own key.
    reusableKey.set(key);
    return result;
  }

  @SuppressWarnings("unchecked")
  public boolean isEmptyLoadPath(@Nullable LoadPath<?, ?, ?> path) {
    // A null path compares unequal to EMPTY, so an unseen triple reports false here.
    return EMPTY.equals(path);
  }

  @SuppressWarnings("unchecked")
  public void put(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass,
      @Nullable LoadPath<?, ?, ?> path) {
    synchronized (cache) {
      // A new key is required because the map keeps it, while the pooled key is overwritten by
      // later lookups.
      cache.put(new MultiClassKey(dataClass, resourceClass, transcodeClass),
          path == null ? EMPTY : path);
    }
  }
}
