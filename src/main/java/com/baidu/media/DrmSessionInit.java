package com.baidu.media;

import androidx.media3.exoplayer.drm.DrmSessionManager;

/**
 * Calling init() loads the class, which runs the static block once.
 */
public final class DrmSessionInit {

  static {
    // Touches the empty session reference when this class is loaded.
    DrmSessionManager.DrmSessionReference reference = DrmSessionManager.DrmSessionReference.EMPTY;
  }

  /** Does nothing. */
  public static void init() {
  }
}
