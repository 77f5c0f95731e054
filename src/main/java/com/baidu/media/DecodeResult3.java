/*
 * Holds one decoded barcode: text, raw bytes, bit count, result points, format, metadata and a
 * timestamp. The constructors chain downward: the four-argument one stamps the current time, the
 * five-argument one derives the bit count, and the six-argument one assigns every field. Result
 * points and metadata are the only fields that change after construction, growing through
 * addResultPoints, putMetadata and putAllMetadata.
 */
package com.baidu.media;

import java.util.EnumMap;
import java.util.Map;

public final class DecodeResult3 {

    private final String text;
    private final byte[] rawBytes;
    private final int numBits;
    private PointF2[] resultPoints;
    private final BarcodeFormat format;
    private Map<ResultMetadataType, Object> metadata;
    private final long timestamp;

    public DecodeResult3(String text,
                         byte[] rawBytes,
                         PointF2[] resultPoints,
                         BarcodeFormat format) {
        // The timestamp is System.currentTimeMillis() taken when the object is built.
        this(text, rawBytes, resultPoints, format, System.currentTimeMillis());
    }

    public PointF2[] getResultPoints() {
        return resultPoints;
    }

    /**
     * If no points are held yet, newPoints is adopted as is, even when null. Otherwise a non-empty
     * newPoints is appended into a fresh array: 2 old plus 3 new gives 5 points, old ones first. A
     * null or empty newPoints leaves the points unchanged.
     */
    public void addResultPoints(PointF2[] newPoints) {
        PointF2[] oldPoints = resultPoints;
        if (oldPoints == null) {
            resultPoints = newPoints;
        } else if (newPoints != null && newPoints.length > 0) {
            PointF2[] combinedPoints = new PointF2[oldPoints.length + newPoints.length];
            System.arraycopy(oldPoints, 0, combinedPoints, 0, oldPoints.length);
            System.arraycopy(newPoints, 0, combinedPoints, oldPoints.length, newPoints.length);
            resultPoints = combinedPoints;
        }
    }

    /**
     * @return raw bytes representing the result, or {@code null} if not applicable
     */
    public byte[] getRawBytes() {
        return rawBytes;
    }

    public BarcodeFormat getFormat() {
        return format;
    }

    public Map<ResultMetadataType, Object> getMetadata() {
        return metadata;
    }

    public void putMetadata(ResultMetadataType type, Object value) {
        // The map is created on the first put, as an EnumMap keyed by ResultMetadataType.
        if (metadata == null) {
            metadata = new EnumMap<>(ResultMetadataType.class);
        }
        metadata.put(type, value);
    }

    public void putAllMetadata(Map<ResultMetadataType, Object> newMetadata) {
        if (newMetadata != null) {
            if (metadata == null) {
                // With no map yet, the caller's map object itself becomes the metadata, so later
                // puts also write into that map.
                metadata = newMetadata;
            } else {
                metadata.putAll(newMetadata);
            }
        }
    }

    public DecodeResult3(String text,
                         byte[] rawBytes,
                         PointF2[] resultPoints,
                         BarcodeFormat format,
                         long timestamp) {
        // The bit count is 8 per raw byte, so 4 bytes give 32 bits; null raw bytes give 0.
        this(text,
                rawBytes,
                rawBytes == null ? 0 : 8 * rawBytes.length,
                resultPoints,
                format,
                timestamp);
    }

    public DecodeResult3(String text,
                         byte[] rawBytes,
                         int numBits,
                         PointF2[] resultPoints,
                         BarcodeFormat format,
                         long timestamp) {
        this.text = text;
        this.rawBytes = rawBytes;
        this.numBits = numBits;
        this.resultPoints = resultPoints;
        this.format = format;
        this.metadata = null;
        this.timestamp = timestamp;
    }

    /**
     * @return raw text encoded by the barcode
     */
    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
