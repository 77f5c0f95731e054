package com.baidu.media;

import android.net.Uri;

import java.util.List;
import java.util.Map;

public final class ExtractorsFactoryImpl implements ExtractorsFactory2{

    /**
     * The no-argument form returns the MpegPsExtractor2 set; the Uri form passes this factory to
     * ExtractorFactoryUtil.
     */
    @Override
    public final Extractor3[] createExtractors() {
        return MpegPsExtractor2.newExtractors();
    }

    @Override
    public Extractor3[] createExtractors(Uri uri, Map<String,List<String>> responseHeaders) {
        return ExtractorFactoryUtil.createExtractors(this, uri, responseHeaders);
    }
}
