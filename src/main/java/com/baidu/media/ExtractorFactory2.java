/*
 * Supplies extractor arrays. The no-argument form delegates to ExtractorProvider, and the URI form
 * passes this factory, the URI and the map on to ExtractorFactoryUtil.
 */
package com.baidu.media;

import android.net.Uri;

import java.util.Map;

public final class ExtractorFactory2 implements ExtractorsFactory2 {

    @Override // com.baidu.media.ExtractorsFactory2
    public final Extractor3[] createExtractors() {
        return ExtractorProvider.createExtractors();
    }

    @Override // com.baidu.media.ExtractorsFactory2
    public Extractor3[] createExtractors(Uri uri, Map map) {
        return ExtractorFactoryUtil.createExtractors(this, uri, map);
    }
}
