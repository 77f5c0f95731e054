/*
 * Creates a new, empty Android PlaybackErrorEvent.Builder on each call.
 */
package com.baidu.media;

import android.media.metrics.PlaybackErrorEvent;

public final class PlaybackErrorBuilderFactory {
    public static PlaybackErrorEvent.Builder newBuilder() {
        return new PlaybackErrorEvent.Builder();
    }
}
