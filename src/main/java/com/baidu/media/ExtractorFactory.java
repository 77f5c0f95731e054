/*
 * Supplies extractor arrays: the no-argument form defers to AudioStreamExtractor, and the URI form
 * defers to ExtractorFactoryUtil, passing this factory along.
 */
package com.baidu.media;

import android.net.Uri;

import java.util.Map;

public final class ExtractorFactory implements ExtractorsFactory2 {
  @Override
  public final Extractor3[] createExtractors() {
    return AudioStreamExtractor.createExtractors();
  }

  @Override
  public Extractor3[] createExtractors(Uri uri, Map responseHeaders) {
    return ExtractorFactoryUtil.createExtractors(this, uri, responseHeaders);
  }
}
