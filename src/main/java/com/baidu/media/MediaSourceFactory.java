package com.baidu.media;

/** Creates {@link MediaSource2} instances. */
public interface MediaSourceFactory {
  /**
   * Returns a MediaSource2 for the given zdgvp5f item.
   */
  MediaSource2 createMediaSource(com.google.android.exoplayer2.zdgvp5f MediaItem);
}
