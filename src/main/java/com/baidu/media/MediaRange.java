/*
 * Holds a cue with its start and end times in microseconds, all in final fields.
 */
package com.baidu.media;

public final class MediaRange {
    public final long endUs;
    public final Cue2 chunk;
    public final long startUs;

    public MediaRange(Cue2 cue, long startUs, long endUs) {
        this.chunk = cue;
        this.startUs = startUs;
        this.endUs = endUs;
    }
}
