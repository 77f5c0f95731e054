/*
 * Provides a single shared DiskCacheKey whose updateDiskCacheKey writes nothing. A key built with
 * it therefore leaves the MessageDigest unchanged, and every use gets the same instance.
 */
package com.baidu.media;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public final class EmptySignature implements DiskCacheKey {
  private static final EmptySignature INSTANCE = new EmptySignature();

  @NonNull
  public static EmptySignature getInstance() {
    return INSTANCE;
  }

  private EmptySignature() { }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // Do nothing.
  }

  @Override
  public String toString() {
    return "EmptySignature";
  }
}
