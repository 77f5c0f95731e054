package com.baidu.media;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.mkv.MatroskaExtractor;

import java.util.Map;

/** {@link ExtractorsFactory} for Matroska extractors. */
public final class MatroskaExtractorsFactory implements ExtractorsFactory {

    /** Creates a new factory for Matroska extractors. */
    public MatroskaExtractorsFactory() {
    }

    /** Returns the {@link MatroskaExtractor} extractors. */
    @Override
    public final Extractor[] createExtractors() {
        // A single MatroskaExtractor with default flags.
        return new Extractor[]{new MatroskaExtractor()};
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        // This overload is handled by AdtsExtractorsCreator, which receives this factory, the uri
        // and the map.
        return AdtsExtractorsCreator.createExtractors(this, uri, map);
    }
}
