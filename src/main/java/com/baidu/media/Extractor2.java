/*
 * Declares the contract for a media extractor. init hands it a byte reader, source URI, response
 * headers, expected and maximum lengths, and an output sink. Other methods report position, read,
 * seek, release and turn off MP3 seeking, and a nested factory builds instances.
 */
package com.baidu.media;

import android.net.Uri;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface Extractor2 {

  void init(ByteReader2 byteReader2,Uri dataSource, Map<String, List<String>> responseHeaders,long expectedLength,long maxInputLength, ExtractorOutput output) throws IOException;

  long getCurrentInputPosition();

  int read(PositionHolder seekPosition) throws IOException;

  void seek(long position, long timeUs);

  void release();

  interface ExtractorFactory {
    Extractor2 createExtractor();
  }

  void disableSeekingOnMp3Streams();
}
