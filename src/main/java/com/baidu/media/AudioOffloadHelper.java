/*
 * Both static methods take an offload listener and a flag, but their bodies are empty, so calling
 * them has no effect.
 */
package com.baidu.media;

import androidx.media3.exoplayer.ExoPlayer;

final public class AudioOffloadHelper {

    public static void setOffloadEnabled(ExoPlayer.AudioOffloadListener listener, boolean z) {
    }

    public static void setOffloadSuppressed(ExoPlayer.AudioOffloadListener listener, boolean z) {
    }
}
