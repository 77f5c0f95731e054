/*
 * Implements ExtractorsFactory2 by delegation: the no-argument form goes to ExtractorCreator, and
 * the URI-and-map form goes to ExtractorFactoryUtil, which receives this factory.
 */
package com.baidu.media;

import android.net.Uri;

import java.util.Map;

public final class StaticExtractorsFactory implements ExtractorsFactory2 {
    @Override
    public final Extractor3[] createExtractors() {
        return ExtractorCreator.newExtractors();
    }

    @Override
    public Extractor3[] createExtractors(Uri uri, Map map) {
        return ExtractorFactoryUtil.createExtractors(this, uri, map);
    }
}
