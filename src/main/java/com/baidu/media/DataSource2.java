package com.baidu.media;

import android.net.Uri;

import androidx.annotation.Nullable;

/**
 * What an alpha video player should play: a primary video and a fallback one, each with its scale
 * mode (a ScaleMode3 ordinal), whether to loop, and the video's info. Setters chain.
 */
public class DataSource2 {
    @Nullable private Uri primaryUri;
    private int primaryScaleType;
    @Nullable private Uri fallbackUri;
    private int fallbackScaleType;
    private boolean loop;
    @Nullable private VideoInfo videoInfo;

    public DataSource2 setPrimaryUri(@Nullable Uri uri, int scaleType) {
        this.primaryUri = uri;
        this.primaryScaleType = scaleType;
        return this;
    }

    public DataSource2 setFallbackUri(@Nullable Uri uri, int scaleType) {
        this.fallbackUri = uri;
        this.fallbackScaleType = scaleType;
        return this;
    }

    public DataSource2 setLoop(boolean loop) {
        this.loop = loop;
        return this;
    }

    public DataSource2 setVideoInfo(@Nullable VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
        return this;
    }

    /** A source can be played once both its videos are set. */
    public boolean isValid() {
        return primaryUri != null && fallbackUri != null;
    }
}
