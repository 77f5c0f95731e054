/*
 * Creates the player's renderers for the given handler, wired to video, audio, text and metadata
 * listeners.
 */
package com.baidu.media;

import android.os.Handler;

public interface RenderersFactory {
    com.google.android.exoplayer2.Renderer[] createRenderers(Handler handler, VideoListener videoListener, AudioListener audioListener, TextListener textListener, MetadataListener metadataListener);
}
