package com.baidu.media;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

/**
 * CacheKey2 wrapping one object (for example an app version string): equal objects give equal
 * keys, and the disk cache key is the object's toString.
 */
public final class ObjectKey2 implements CacheKey2 {
  private final Object object;

  public ObjectKey2(@NonNull Object object) {
    if (object == null) {
      throw new NullPointerException("Argument must not be null");
    }
    this.object = object;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof ObjectKey2) {
      return object.equals(((ObjectKey2) o).object);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return object.hashCode();
  }

  @Override
  public String toString() {
    return "ObjectKey{object=" + object + '}';
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    messageDigest.update(object.toString().getBytes(CacheKey2.UTF8_CHARSET));
  }
}
