/*
 * Supplies extractors for media loading. The no-argument form returns a single new Mp4Extractor,
 * and the Uri form hands this factory, the Uri and the map to AdtsExtractorsCreator.
 */
package com.baidu.media;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.mp4.Mp4Extractor;

import java.util.Map;

public final class Mp4ExtractorsFactory implements ExtractorsFactory {

    @Override
    public final Extractor[] createExtractors() {
        return new Extractor[]{new Mp4Extractor()};
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return AdtsExtractorsCreator.createExtractors(this, uri, map);
    }
}
