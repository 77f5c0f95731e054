package com.baidu.media;

/**
 * Where one NAL unit's payload lies in an Annex-B buffer: the half-open range [start, end), start
 * code excluded (see NalUnitParser#findNalUnits).
 */
public final class NalUnitSpan {
    public final int start;
    public final int end;

    public NalUnitSpan(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
