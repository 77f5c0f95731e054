/*
 * Supplies extractor arrays. The no-argument form delegates to ExtractorCreator.create, while the
 * Uri-and-map form passes this factory itself to ExtractorFactoryUtil.
 */
package com.baidu.media;

import android.net.Uri;

import java.util.Map;

public final class MediaExtractorsFactory implements ExtractorsFactory2 {
    @Override
    public final Extractor3[] createExtractors() {
        return ExtractorCreator.create();
    }

    @Override
    public Extractor3[] createExtractors(Uri uri, Map map) {
        return ExtractorFactoryUtil.createExtractors(this, uri, map);
    }
}
