package com.baidu.media;

import android.net.Uri;

/**
 * What is known about one load of media data: the uri loaded, when the load happened
 * ({@code SystemClock.elapsedRealtime()}), how long it took and how many bytes it read.
 */
public final class LoadEventInfo {
    public final Uri uri;
    public final long elapsedRealtimeMs;
    public final long loadDurationMs;
    public final long bytesLoaded;

    public LoadEventInfo(Uri uri, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded) {
        this.uri = uri;
        this.elapsedRealtimeMs = elapsedRealtimeMs;
        this.loadDurationMs = loadDurationMs;
        this.bytesLoaded = bytesLoaded;
    }
}
