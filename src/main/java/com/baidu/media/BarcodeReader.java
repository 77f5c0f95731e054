package com.baidu.media;

import com.google.zxing.DecodeHintType;

import java.util.Map;

/**
 * A decoder of one or more barcode formats: finds and decodes a barcode in a binarized image.
 * A failure is one of the NoStackTraceException kinds (not found, checksum, format), so a caller
 * trying several readers catches that type and moves on.
 */
public interface BarcodeReader {

    /** Decodes the barcode in image; hints (may be null) tune the search. */
    DecodeResult3 decode(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws NoStackTraceException;

    /** Clears any state kept between decodes. */
    void reset();
}
