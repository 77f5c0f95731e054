package com.baidu.media;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;

/**
 * A basic implementation of our app-specific {@link GlideConfigModule} that provides defaults.
 */
public abstract class BaseGlideModule2 extends BaseGlideModule implements GlideConfigModule {

  /**
   * Glide's builder defaults stay in effect unless a subclass overrides this.
   */
  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    // Default empty impl.
  }

  /**
   * Returns true unless a subclass overrides it.
   */
  public boolean isManifestParsingEnabled() {
    return true;
  }
}
