package com.baidu.media;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.ts.AdtsExtractor;

import java.util.Map;

/**
 * Extractor creation shared by the single-format extractor factories. The uri and response
 * headers carry no extra choice for these formats, so the overloads that take them return the
 * factory's own extractors.
 */
public final class AdtsExtractorsCreator {
    private AdtsExtractorsCreator() {
    }

    /** A new array holding one ADTS (raw AAC) extractor. */
    public static Extractor[] defaultExtractors() {
        return new Extractor[] {new AdtsExtractor()};
    }

    /** The extractors of factory for a stream at uri with the given response headers. */
    public static Extractor[] createExtractors(ExtractorsFactory factory, Uri uri, Map<?, ?> responseHeaders) {
        return factory.createExtractors();
    }

    /** Same as createExtractors(factory, uri, responseHeaders). */
    public static Extractor[] extractorsFor(ExtractorsFactory factory, Uri uri, Map<?, ?> responseHeaders) {
        return createExtractors(factory, uri, responseHeaders);
    }

    /** Same as createExtractors(factory, uri, responseHeaders). */
    public static Extractor[] create(ExtractorsFactory factory, Uri uri, Map<?, ?> responseHeaders) {
        return createExtractors(factory, uri, responseHeaders);
    }
}
