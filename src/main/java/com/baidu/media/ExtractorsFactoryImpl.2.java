/*
 * Supplies media3 extractors. The no-argument method returns whatever Ac4Extractor.ddddd() builds,
 * and the overload that takes a Uri and a map passes this factory, with both arguments, to
 * ExtractorsFactoryDefaults.
 */
package com.baidu.media;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.ts.Ac4Extractor;

import java.util.Map;

public final class ExtractorsFactoryImpl implements ExtractorsFactory {
    public final Extractor[] createExtractors() {
        return Ac4Extractor.ddddd();
    }

    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorsFactoryDefaults.createExtractors(this, uri, map);
    }
}
