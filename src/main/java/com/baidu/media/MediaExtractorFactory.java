/*
 * Builds media3 extractor arrays by delegating to AdtsExtractorsCreator: its default set when no
 * source is given, and otherwise a set chosen with this factory, the URI and the response headers.
 */
package com.baidu.media;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;

import java.util.List;
import java.util.Map;

public final class MediaExtractorFactory implements ExtractorsFactory {
    @Override
    public Extractor[] createExtractors() {
        return AdtsExtractorsCreator.defaultExtractors();
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map<String, List<String>> responseHeaders) {
        return AdtsExtractorsCreator.extractorsFor(this, uri, responseHeaders);
    }
}
