/*
 * Offers one static method that takes a media3 Renderer and two floats and is declared to throw
 * ExoPlaybackException.
 */
package com.baidu.media;

import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.Renderer;

public final class RendererHelper {
    public static void setRendererScale(Renderer renderer, float f, float f2) throws ExoPlaybackException {
    }
}
