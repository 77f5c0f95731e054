/*
 * Media3 extractor factory whose no-argument form always returns a single TsExtractor for MPEG
 * transport streams. The URI-aware form delegates to AdtsExtractorsCreator.
 */
package com.baidu.media;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.ts.TsExtractor;

import java.util.Map;

public final class TsExtractorsFactory implements ExtractorsFactory {
    @Override // androidx.media3.extractor.ExtractorsFactory
    public final Extractor[] createExtractors() {
        return new Extractor[] {new TsExtractor()};
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public Extractor[] createExtractors(Uri uri, Map map) {
        // Passes this factory with the URI and response-header map to the creator.
        return AdtsExtractorsCreator.create(this, uri, map);
    }
}
