/*
 * Supplies a single OggExtractor for each stream, so only Ogg content can be read through this
 * factory.
 */
package com.baidu.media;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.ogg.OggExtractor;

import java.util.List;
import java.util.Map;

/** Factory for {@link OggExtractor}. */
public final class OggExtractorsFactory implements ExtractorsFactory {

  @Override
  public Extractor[] createExtractors() {
    return new Extractor[] {new OggExtractor()};
  }

  @Override
  public Extractor[] createExtractors(Uri uri, Map<String, List<String>> responseHeaders) {
    // The interface default ignores the URI and headers and calls the no-argument method.
    return ExtractorsFactory.super.createExtractors(uri, responseHeaders);
  }
}
