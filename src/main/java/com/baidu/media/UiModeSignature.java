/*
 * Builds an image cache key from the app version key plus the night-mode bits of the current
 * configuration, so light and dark resources are cached apart. equals, hashCode and the disk key
 * all use both parts.
 */
package com.baidu.media;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class UiModeSignature implements CacheKey2 {
  private final int uiMode;
  private final CacheKey2 delegate;

  private UiModeSignature(int uiMode, CacheKey2 delegate) {
    this.uiMode = uiMode;
    this.delegate = delegate;
  }

  @NonNull
  public static CacheKey2 create(@NonNull Context context) {
    CacheKey2 delegate = AppVersionSignatures.getVersionSignature(context);
    // The mask keeps only the night bits, so other uiMode changes do not alter the key.
    int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    return new UiModeSignature(uiMode, delegate);
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof UiModeSignature) {
      UiModeSignature key = (UiModeSignature) o;
      return uiMode == key.uiMode && delegate.equals(key.delegate);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return Objects2.hash(delegate, uiMode);
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    delegate.updateDiskCacheKey(messageDigest);
    // The uiMode is added as 4 big-endian bytes after the version key's bytes, so both parts shape
    // the digest.
    messageDigest.update(ByteBuffer.allocate(4).putInt(uiMode).array());
  }
}
