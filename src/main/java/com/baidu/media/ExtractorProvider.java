package com.baidu.media;

/**
 * The extractors of this package, one new instance of each, for factories that let sniffing pick
 * the container format (FLV, FLAC, MPEG-PS).
 */
public final class ExtractorProvider {
    private ExtractorProvider() {
    }

    public static Extractor3[] createExtractors() {
        return new Extractor3[] {new FlvExtractor(), new FlacExtractor2(), new MpegPsExtractor2()};
    }
}
