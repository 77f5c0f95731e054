/*
 * Extractor factory that yields one new Mp3Extractor per plain call. The URI-and-headers variant
 * delegates to AdtsExtractorsCreator and passes this factory along.
 */
package com.baidu.media;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.mp3.Mp3Extractor;

import java.util.List;
import java.util.Map;

public final class Mp3ExtractorsFactory implements ExtractorsFactory {

    @Override
    public Extractor[] createExtractors(Uri uri, Map<String, List<String>> requestHeaders) {
        return AdtsExtractorsCreator.createExtractors(this, uri, requestHeaders);
    }

    @Override
    public final Extractor[] createExtractors() {
        // Each call builds a new extractor, so callers never share one.
        return new Extractor[]{new Mp3Extractor()};
    }

}
