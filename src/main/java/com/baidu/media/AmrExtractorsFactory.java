/*
 * Supplies media extractors for AMR audio; the URI-and-map overload passes this factory to
 * AdtsExtractorsCreator instead of building extractors itself.
 */
package com.baidu.media;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.amr.AmrExtractor;

import java.util.Map;

public final class AmrExtractorsFactory implements ExtractorsFactory {
    @Override
    public final Extractor[] createExtractors() {
        // A fresh extractor per call, never shared between callers.
        return new Extractor[]{new AmrExtractor()};
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return AdtsExtractorsCreator.createExtractors(this, uri, map);
    }
}
