package com.baidu.media;

import android.net.Uri;

import java.util.Map;

/**
 * Shared body of {@link ExtractorsFactory2#createExtractors(Uri, Map)} for factories whose extractor
 * choice does not depend on the URI or the response headers: the factory's fixed extractor list.
 */
public final class ExtractorFactoryUtil {

    private ExtractorFactoryUtil() {
    }

    public static Extractor3[] createExtractors(ExtractorsFactory2 factory, Uri uri, Map<?, ?> responseHeaders) {
        return factory.createExtractors();
    }
}
