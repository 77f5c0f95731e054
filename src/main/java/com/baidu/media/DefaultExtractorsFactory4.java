/*
 * Builds extractor arrays, using a fixed default set or a set chosen from a URI and its response
 * headers.
 */
package com.baidu.media;

import android.net.Uri;

import java.util.Map;

public final class DefaultExtractorsFactory4 implements ExtractorsFactory2 {
    public DefaultExtractorsFactory4() {
    }

    @Override
    public final Extractor3[] createExtractors() {
        // The no-argument form returns ExtractorProvider's default set (FLV, FLAC, MPEG-PS).
        return ExtractorProvider.createExtractors();
    }

    /**
     * Passes itself to ExtractorFactoryUtil, which decides from the URI and headers which
     * extractors to build.
     */
    @Override
    public Extractor3[] createExtractors(Uri uri, Map responseHeaders) {
        return ExtractorFactoryUtil.createExtractors(this, uri, responseHeaders);
    }
}
