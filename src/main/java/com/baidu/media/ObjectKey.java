/*
 * Disk-cache key that wraps one non-null object: equality and hash code come from that object, and
 * the digest is fed the UTF-8 bytes of its toString().
 */
package com.baidu.media;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public final class ObjectKey implements DiskCacheKey {
  private final Object object;

  public ObjectKey(@NonNull Object object) {
    this.object = NullChecks.checkNotNull(object);
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof ObjectKey) {
      ObjectKey other = (ObjectKey) o;
      return object.equals(other.object);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return object.hashCode();
  }

  @Override
  public String toString() {
    return "ObjectKey{"
        + "object=" + object
        + '}';
  }
  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // The digest depends only on toString, so different objects that print alike produce the same
    // disk key.
    messageDigest.update(object.toString().getBytes(DiskCacheKey.UTF8_CHARSET));
  }
}
