/*
 * Supplies extractor arrays. The no-argument form returns StreamExtractor.newExtractors(), and the
 * URI and map form delegates to ExtractorFactoryUtil, passing this factory along.
 */
package com.baidu.media;

import android.net.Uri;

import java.util.Map;

public final class DefaultExtractorsFactory3 implements ExtractorsFactory2 {
    @Override // com.baidu.media.ExtractorsFactory2
    public final Extractor3[] createExtractors() {
        return StreamExtractor.newExtractors();
    }

    @Override // com.baidu.media.ExtractorsFactory2
    public Extractor3[] createExtractors(Uri uri, Map map) {
        return ExtractorFactoryUtil.createExtractors(this, uri, map);
    }
}
