/*
 * Exception for a failed media decoder that records the failing decoder's info and, on API 21 and
 * up, the codec's diagnostic string.
 */
package com.baidu.media;

import android.media.MediaCodec;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

/**
 * 解码异常
 */
public class DecoderException extends DecodeException {

    /** The {@link DecoderInfo} of the decoder that failed. Null if unknown. */
    @Nullable public final DecoderInfo decoderInfo;

    /**
     * Null below API 21 or when the cause is not a MediaCodec.CodecException.
     */
    @Nullable public final String diagnosticInfo;

    public DecoderException(Throwable cause, @Nullable DecoderInfo decoderInfo) {
        // With no decoderInfo the message reads "Decoder failed: null".
        super("Decoder failed: " + (decoderInfo == null ? null : decoderInfo.name), cause);
        this.decoderInfo = decoderInfo;
        // The SDK check keeps the API-21-only helper from running on older versions.
        this.diagnosticInfo = BinarySearchUtil.SDK_INT >= 21 ? extractDiagnosticInfo(cause) : null;
    }

    @RequiresApi(21)
    @Nullable
    private static String extractDiagnosticInfo(Throwable cause) {
        if (cause instanceof MediaCodec.CodecException) {
            return ((MediaCodec.CodecException) cause).getDiagnosticInfo();
        }
        return null;
    }

}
