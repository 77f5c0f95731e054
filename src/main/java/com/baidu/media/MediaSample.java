/*
 * Immutable holder for one media sample: a type code, an index, an optional ExoPlayer Format,
 * flags, an optional payload and start and end times in microseconds. The full constructor sets
 * every public final field once. The one-argument constructor fills all other fields with
 * ExoPlayer's unset constants.
 */
package com.baidu.media;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;

public final class MediaSample {

    public final int type;

    public final int index;

    @Nullable
    public final Format format;

    public final int flags;

    @Nullable
    public final Object data;

    public final long startTimeUs;

    public final long endTimeUs;

    public MediaSample(int type) {
        // Index and both times become unset markers, format and data become null, and flags takes
        // C.SELECTION_REASON_UNKNOWN.
        this(type, C.INDEX_UNSET, null, C.SELECTION_REASON_UNKNOWN, null, C.TIME_UNSET,
                C.TIME_UNSET);
    }

    public MediaSample(int type, int index, @Nullable Format format, int flags,
                       @Nullable Object data, long startTimeUs, long endTimeUs) {
        this.type = type;
        this.index = index;
        this.format = format;
        this.flags = flags;
        this.data = data;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
    }


}
