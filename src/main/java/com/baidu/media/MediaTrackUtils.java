/*
 * Constant helpers: isTrackSupported always returns true and getTrackRenderer always returns null,
 * whatever source is passed.
 */
package com.baidu.media;

import androidx.annotation.Nullable;

public final class MediaTrackUtils {

    public static boolean isTrackSupported(MediaSource2 mediaSource2) {
        return true;
    }

    @Nullable
    public static com.google.android.exoplayer2.b3q3v getTrackRenderer(MediaSource2 mediaSource2) {
        return null;
    }
}
