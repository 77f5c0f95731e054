package com.baidu.media;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.metadata.Metadata;

import java.nio.ByteBuffer;

/**
 * A base class for {@link MetadataExtractor2} implementations that can decode the contents of a
 * buffer directly.
 */
public abstract class BufferMetadataDecoder implements MetadataExtractor2 {

  @Override
  @Nullable
  public final Metadata extractMetadata(MetadataInput input) {
    ByteBuffer inputBuffer = Assertions.checkNotNull(input.data);
    Assertions.checkArgument(
            inputBuffer.position() == 0
                    && inputBuffer.hasArray()
                    && inputBuffer.arrayOffset() == 0);
    return input.isEndOfStream() ? null : decodeBuffer(input, inputBuffer);
  }

  /**
   * Decodes metadata from the given buffer.
   *
   * @param input The metadata input.
   * @param buffer The buffer from which to decode metadata.
   * @return The output metadata, or null if the metadata could not be decoded.
   */
  @Nullable
  protected abstract Metadata decodeBuffer(MetadataInput input, ByteBuffer buffer);
}
