package com.baidu.media;

import com.google.android.exoplayer2.b3q3v;

/**
 * Unchecked. The public cause field is separate from Throwable.getCause(), which stays null unless
 * initCause is called.
 */
public final class PlaybackPositionException extends IllegalStateException {

    public final b3q3v cause;
    public final int errorCode;
    public final long timestampUs;

    public PlaybackPositionException(b3q3v cause, int errorCode, long timestampUs) {
        this.cause = cause;
        this.errorCode = errorCode;
        this.timestampUs = timestampUs;
    }
}
