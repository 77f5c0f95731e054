/*
 * Unchecked exception carrying a Timeline, an integer error code and a microsecond timestamp as
 * public final fields, with no message.
 */
package com.baidu.media;

import com.google.android.exoplayer2.Timeline;

public final class PlaybackPositionException extends IllegalStateException {

    public final Timeline cause;
    public final int errorCode;
    public final long timestampUs;

    public PlaybackPositionException(Timeline cause, int errorCode, long timestampUs) {
        this.cause = cause;
        this.errorCode = errorCode;
        this.timestampUs = timestampUs;
    }
}
