package com.baidu.media;

import androidx.media3.exoplayer.text.TextOutput;

import java.util.List;

/**
 * Utilities for working with {@link androidx.media3.exoplayer.text.TextOutput}.
 */
public final class TextOutputUtil {
  /**
   * Does nothing.
   *
   * @param textOutput The {@link androidx.media3.exoplayer.text.TextOutput}.
   * @param renderers The list, ignored.
   */
  @Deprecated
  public static void ignoreTextOutput(TextOutput textOutput, List renderers) {
  }
}
