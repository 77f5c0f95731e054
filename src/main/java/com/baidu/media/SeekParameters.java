/*
 * Immutable pair of non-negative tolerances that lets a seek snap to a nearby sync point. The
 * presets cover exact seeking and the closest, previous and next sync points, and DEFAULT is the
 * same instance as EXACT. resolveSeekPositionUs picks between two candidate sync positions inside
 * the allowed window.
 */
package com.baidu.media;

import androidx.annotation.Nullable;

public final class SeekParameters {
    public static final SeekParameters CLOSEST_SYNC = new SeekParameters(Long.MAX_VALUE, Long.MAX_VALUE);
    public static final SeekParameters DEFAULT;
    public static final SeekParameters EXACT = new SeekParameters(0, 0);
    public static final SeekParameters NEXT_SYNC = new SeekParameters(0, Long.MAX_VALUE);
    /**
     * An unbounded before-tolerance with a zero after-tolerance admits only sync points at or
     * before the position; NEXT_SYNC mirrors this.
     */
    public static final SeekParameters PREVIOUS_SYNC = new SeekParameters(Long.MAX_VALUE, 0);
    public final long toleranceAfterUs;
    public final long toleranceBeforeUs;

    static {
        SeekParameters seekParameters = EXACT;
        DEFAULT = seekParameters;
    }

    public SeekParameters(long toleranceBeforeUs, long toleranceAfterUs) {
        Assertions.checkArgument(toleranceBeforeUs >= 0);
        Assertions.checkArgument(toleranceAfterUs >= 0);
        this.toleranceBeforeUs = toleranceBeforeUs;
        this.toleranceAfterUs = toleranceAfterUs;
    }

    /**
     * With both tolerances 0 the position is returned as is. Otherwise the window runs from
     * positionUs minus toleranceBeforeUs to positionUs plus toleranceAfterUs. If both sync points
     * lie inside, the closer one wins, with ties going to firstSyncUs; if only one does, it is
     * used; if neither does, minPositionUs is returned. Example: position 5000, tolerances 1000
     * each, syncs 4500 and 6200 give a window of 4000 to 6000, so 4500.
     */
    public long resolveSeekPositionUs(long positionUs, long firstSyncUs, long secondSyncUs) {
        long toleranceBeforeUs = this.toleranceBeforeUs;
        if (toleranceBeforeUs == 0 && this.toleranceAfterUs == 0) {
            return positionUs;
        }
        long minPositionUs = BinarySearchUtil.subtractWithOverflowDefault(positionUs, toleranceBeforeUs, Long.MIN_VALUE);
        long maxPositionUs = BinarySearchUtil.addWithOverflowDefault(positionUs, this.toleranceAfterUs, Long.MAX_VALUE);
        boolean firstSyncPositionValid = minPositionUs <= firstSyncUs && firstSyncUs <= maxPositionUs;
        boolean secondSyncPositionValid = minPositionUs <= secondSyncUs && secondSyncUs <= maxPositionUs;
        if (firstSyncPositionValid && secondSyncPositionValid) {
            if (Math.abs(firstSyncUs - positionUs) > Math.abs(secondSyncUs - positionUs)) {
                return secondSyncUs;
            }
            return firstSyncUs;
        } else if (firstSyncPositionValid) {
            return firstSyncUs;
        } else {
            return secondSyncPositionValid ? secondSyncUs : minPositionUs;
        }
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || SeekParameters.class != obj.getClass()) {
            return false;
        }
        SeekParameters other = (SeekParameters) obj;
        if (this.toleranceBeforeUs == other.toleranceBeforeUs && this.toleranceAfterUs == other.toleranceAfterUs) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The casts keep each tolerance's low 32 bits; equal objects still hash the same.
        return (((int) this.toleranceBeforeUs) * 31) + ((int) this.toleranceAfterUs);
    }
}
