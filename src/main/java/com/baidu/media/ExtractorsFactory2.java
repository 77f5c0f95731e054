package com.baidu.media;

import android.net.Uri;

import java.util.List;
import java.util.Map;

/**
 * Extractors come from two routes: with no stream context, or with the stream's URI and response
 * headers. DEFAULT is one shared constant.
 */
public interface ExtractorsFactory2 {
    /** The default {@link ExtractorsFactory2} instance. */
    ExtractorsFactory2 DEFAULT = new DefaultExtractorsFactory2();

    /**
     * Returns an array of new {@link Extractor3} instances.
     */
    Extractor3[] createExtractors();

    /**
     * Returns an array of new {@link Extractor3} instances for the given media stream.
     *
     * @param uri The {@link Uri} of the media stream.
     * @param responseHeaders The response headers returned when requesting {@code uri}.
     * @return The array of new {@link Extractor3} instances.
     */
    Extractor3[] createExtractors(Uri uri, Map<String, List<String>> responseHeaders);
}
