/*
 * Supplies extractor arrays by delegation: the plain form to ExtractorProvider, the URI form to
 * ExtractorFactoryUtil with this factory and the response headers.
 */
package com.baidu.media;

import android.net.Uri;

import java.util.Map;

public final class BaseExtractorsFactory implements ExtractorsFactory2 {
    @Override
    public final Extractor3[] createExtractors() {
        return ExtractorProvider.createExtractors();
    }

    @Override
    public Extractor3[] createExtractors(Uri uri, Map responseHeaders) {
        return ExtractorFactoryUtil.createExtractors(this, uri, responseHeaders);
    }
}
