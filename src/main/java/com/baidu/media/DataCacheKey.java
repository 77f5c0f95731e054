/*
 * A cache key made of a source key and a signature key; equality, hash code and digest input all
 * depend on both.
 */
package com.baidu.media;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public final class DataCacheKey implements CacheKey2 {
  private final CacheKey2 sourceKey;
  private final CacheKey2 signature;

  DataCacheKey(CacheKey2 sourceKey, CacheKey2 signature) {
    this.sourceKey = sourceKey;
    this.signature = signature;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof DataCacheKey) {
      DataCacheKey other = (DataCacheKey) o;
      return sourceKey.equals(other.sourceKey) && signature.equals(other.signature);
    }
    return false;
  }

  @Override
  public int hashCode() {
    int result = sourceKey.hashCode();
    result = 31 * result + signature.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "DataCacheKey{" + "sourceKey=" + sourceKey + ", signature=" + signature + '}';
  }

  /**
   * The source key is fed to the digest before the signature, so swapping the two keys yields a
   * different disk key.
   */
  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest md) {
    sourceKey.updateDiskCacheKey(md);
    signature.updateDiskCacheKey(md);
  }
}
