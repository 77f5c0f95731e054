/*
 * Decoder exception that also records the Surface's identity hash and validity; a null surface
 * counts as valid and hashes to 0.
 */
package com.baidu.media;

import android.view.Surface;

import androidx.annotation.Nullable;

public class SurfaceException extends DecoderException {
    public final int surfaceHash;
    public final boolean surfaceValid;

    public SurfaceException(Throwable th, @Nullable DecoderInfo decoderInfo, @Nullable Surface surface) {
        super(th, decoderInfo);
        this.surfaceHash = System.identityHashCode(surface);
        this.surfaceValid = surface == null || surface.isValid();
    }
}
