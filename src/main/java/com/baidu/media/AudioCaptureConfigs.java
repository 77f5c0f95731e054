/*
 * Wraps a given media projection in a new playback-capture configuration builder, which callers
 * then configure and build.
 */
package com.baidu.media;

import android.media.AudioPlaybackCaptureConfiguration;
import android.media.projection.MediaProjection;

public final class AudioCaptureConfigs {

    public static AudioPlaybackCaptureConfiguration.Builder createBuilder(
            final MediaProjection mediaProjection) {
        return new AudioPlaybackCaptureConfiguration.Builder(mediaProjection);
    }
}
