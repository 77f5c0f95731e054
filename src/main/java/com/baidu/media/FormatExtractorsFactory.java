/*
 * Media3 ExtractorsFactory bound to the single Format stored in externalSubtitleFormat. The
 * no-argument createExtractors builds extractors from that format through
 * DefaultMediaSourceFactory. The URI overload delegates to ExtractorsHelper, passing this factory,
 * the URI and the response headers.
 */
package com.baidu.media;

import android.net.Uri;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;

import java.util.List;
import java.util.Map;

public final class FormatExtractorsFactory implements ExtractorsFactory {
    public final Format externalSubtitleFormat;

    public FormatExtractorsFactory(Format format) {
        this.externalSubtitleFormat = format;
    }

    @Override
    public final Extractor[] createExtractors() {
        return DefaultMediaSourceFactory.ddddd(externalSubtitleFormat);
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map<String, List<String>> responseHeaders) {
        return ExtractorsHelper.createExtractors(this, uri, responseHeaders);
    }
}
