package com.baidu.media;

import android.net.Uri;

import java.util.List;
import java.util.Map;

/**
 * The factory behind {@link ExtractorsFactory2#DEFAULT}: it contributes no extractors of its own, so a source
 * built with it sniffs with none until a format-specific factory (FLV, FLAC, MPEG-PS, ...) is given instead.
 * Each call returns a new empty array.
 */
public final class DefaultExtractorsFactory2 implements ExtractorsFactory2 {

    @Override
    public Extractor3[] createExtractors() {
        return new Extractor3[0];
    }

    @Override
    public Extractor3[] createExtractors(Uri uri, Map<String, List<String>> responseHeaders) {
        return ExtractorFactoryUtil.createExtractors(this, uri, responseHeaders);
    }
}
