package com.baidu.media;

import androidx.annotation.NonNull;

/**
 * Produces {@link ModelLoader} instances for a given data type.
 *
 * @param <T>  The type of data the loader loads.
 * @param <Y>  The type of resource the loader provides.
 */
public interface ViewModelFactory<T, Y> {

  /**
   * Returns a {@link ModelLoader} built with the given context.
   */
  @NonNull
  ModelLoader<T, Y> build(@NonNull RequestContext context);

  /**
   * Releases resources held by this factory.
   */
  void teardown();
}
