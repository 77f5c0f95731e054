package com.baidu.media;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;

/**
 * The capabilities of a renderer.
 */
public interface RendererCapabilities {

    /**
     * Returns the track type that the renderer handles.
     */
    int getTrackType();

    /**
     * Returns how well the renderer supports a given format.
     *
     * @param format The format.
     */
    int supportsFormat(Format format) throws ExoPlaybackException;

    /**
     * Returns the extent to which the renderer supports adaptation between supported formats that
     * have different MIME types.
     */
    int supportsMixedMimeTypeAdaptation() throws ExoPlaybackException;

    /**
     * Returns the name of this renderer, for logging and debugging.
     */
    String getName();
}
