/*
 * Supplies FLAC extractors to a media3 player; the variant that takes a URI and headers delegates
 * to shared defaults and passes this factory along.
 */
package com.baidu.media;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.flac.FlacExtractor;

import java.util.Map;

public final class FlacExtractorsFactory implements ExtractorsFactory {
   @Override
   public final Extractor[] createExtractors() {
      return FlacExtractor.ddddd();
   }

   @Override
   public Extractor[] createExtractors(Uri uri, Map map) {
      return ExtractorsFactoryDefaults.createExtractors(this, uri, map);
   }
}
