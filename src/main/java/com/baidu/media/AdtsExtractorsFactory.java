package com.baidu.media;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.ts.AdtsExtractor;

import java.util.List;
import java.util.Map;

public final class AdtsExtractorsFactory implements ExtractorsFactory {

    /**
     * The no-argument form returns one ADTS extractor; the Uri form passes this factory to
     * AdtsExtractorsCreator along with the headers.
     */
    @Override
    public final Extractor[] createExtractors() {
        return AdtsExtractorsCreator.defaultExtractors();
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map<String, List<String>> responseHeaders) {
        return AdtsExtractorsCreator.createExtractors(this, uri, responseHeaders);
    }
}
