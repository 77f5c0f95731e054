package com.baidu.media;

import com.google.android.exoplayer2.decoder.DecoderInputBuffer;

/**
 * A buffer holding one metadata sample to be decoded by a {@link MetadataExtractor2}.
 */
public final class MetadataInput extends DecoderInputBuffer {

  /**
   * An offset that must be added to the metadata's timestamps after it's been decoded, or
   * {@link Long#MAX_VALUE} if {@link #timeUs} should be used instead.
   */
  public long subsampleOffsetUs;

  public MetadataInput() {
    super(DecoderInputBuffer.BUFFER_REPLACEMENT_MODE_NORMAL);
  }
}
