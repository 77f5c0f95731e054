package com.baidu.media;

import android.media.metrics.PlaybackStateEvent;

/**
 * Creates new {@link PlaybackStateEvent.Builder} instances.
 */
public final class PlaybackEventFactory {

  /**
   * Returns a new instance of the playback state event builder.
   *
   * @return an instance of {@link android.media.metrics.PlaybackStateEvent.Builder}
   */
  public static PlaybackStateEvent.Builder newBuilder() {
    // Each call returns a new builder, so built events never share builder state.
    return new PlaybackStateEvent.Builder();
  }
}
