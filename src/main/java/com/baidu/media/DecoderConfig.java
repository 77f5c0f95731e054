/*
 * Holds a BitGrid format and a list of PointF2 arrays; the list is stored and returned exactly as
 * passed, without copying.
 */
package com.baidu.media;

import java.util.List;

public final class DecoderConfig {

    private final BitGrid format;
    private final List<PointF2[]> tracks;

    public DecoderConfig(final BitGrid format, final List<PointF2[]> tracks) {
        this.format = format;
        this.tracks = tracks;
    }

    public BitGrid getFormat() {
        return this.format;
    }

    public List<PointF2[]> getTracks() {
        return this.tracks;
    }
}
