package com.baidu.media;

import java.util.List;

/**
 * What a barcode decoder read from a symbol: the raw codewords, the decoded text, the byte segments,
 * the error-correction level, structured-append data and an optional decoder-specific object.
 */
public final class DecodeResult2 {

    private final byte[] rawBytes;
    private final int numBits;
    private final String text;
    private final List<byte[]> byteSegments;
    private final String ecLevel;
    private final int structuredAppendSequenceNumber;
    private final int structuredAppendParity;
    private Object other;

    public DecodeResult2(byte[] rawBytes, String text, List<byte[]> byteSegments, String ecLevel) {
        this(rawBytes, text, byteSegments, ecLevel, -1, -1);
    }

    public DecodeResult2(byte[] rawBytes, String text, List<byte[]> byteSegments, String ecLevel,
                         int saSequence, int saParity) {
        this.rawBytes = rawBytes;
        this.numBits = rawBytes == null ? 0 : 8 * rawBytes.length;
        this.text = text;
        this.byteSegments = byteSegments;
        this.ecLevel = ecLevel;
        this.structuredAppendSequenceNumber = saSequence;
        this.structuredAppendParity = saParity;
    }

    public byte[] getRawBytes() {
        return rawBytes;
    }

    /** Number of valid bits in the raw bytes (all of them). */
    public int getNumBits() {
        return numBits;
    }

    public String getText() {
        return text;
    }

    public List<byte[]> getByteSegments() {
        return byteSegments;
    }

    public String getECLevel() {
        return ecLevel;
    }

    public String getEcLevel() {
        return ecLevel;
    }

    public String getErrorCorrectionLevel() {
        return ecLevel;
    }

    public boolean hasStructuredAppend() {
        return structuredAppendParity >= 0 && structuredAppendSequenceNumber >= 0;
    }

    public int getStructuredAppendSequenceNumber() {
        return structuredAppendSequenceNumber;
    }

    public int getStructuredAppendParity() {
        return structuredAppendParity;
    }

    /** Decoder-specific extra data (e.g. QR mirror metadata), or null. */
    public Object getOther() {
        return other;
    }

    public void setOther(Object other) {
        this.other = other;
    }
}
