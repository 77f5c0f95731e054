package com.baidu.media;

import android.media.metrics.PlaybackMetrics;

/**
 * Factory for creating {@link PlaybackMetrics} builders.
 */
public final class PlaybackMetricsFactory {
    /** Creates a new {@link PlaybackMetrics.Builder}. */
    public static PlaybackMetrics.Builder createBuilder() {
        return new PlaybackMetrics.Builder();
    }
}
