package com.baidu.media;

import android.content.Context;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

/**
 * A {@link ImageTransformation} implementation that returns the resource passed in unmodified.
 *
 * @param <T> The type of the resource being transformed
 */
public final class IdentityTransformation<T> implements ImageTransformation<T> {

  /**
   * One instance is shared for every T; the unchecked cast below holds because transform never
   * inspects the resource.
   */
  private static final ImageTransformation<?> INSTANCE = new IdentityTransformation<>();

  private IdentityTransformation() {}

  @SuppressWarnings("unchecked")
  @NonNull
  public static <T> IdentityTransformation<T> getInstance() {
    return (IdentityTransformation<T>) INSTANCE;
  }

  @NonNull
  @Override
  public Resource2<T> transform(
      @NonNull Context context, @NonNull Resource2<T> resource, int outWidth, int outHeight) {
    return resource;
  }

  /**
   * Adds nothing to the digest, so applying this transformation leaves the cache key unchanged.
   */
  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // Do nothing.
  }
}
