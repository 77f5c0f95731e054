/*
 * Immutable record of one audio clock transition: a mode and quality label plus four microsecond
 * values, compared, hashed and printed field by field.
 */
package com.baidu.media;

public final class AudioClockTransition {
    public final long appliedOffsetUs;
    public final long convergenceDurationUs;
    public final long correctionUs;

    public final String mode;

    public final String quality;
    public final long videoAdvancedBeforeAudioUs;

    /**
     * Arguments come in a different order from the field declarations (mode, correction, video
     * advance, quality, offset, convergence), so callers must follow this signature; mode and
     * quality go through checkNotNullParameter before being stored.
     */
    public AudioClockTransition(String mode, long correctionUs, long videoAdvancedBeforeAudioUs, String quality, long appliedOffsetUs, long convergenceDurationUs) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        Intrinsics.checkNotNullParameter(quality, "quality");
        this.mode = mode;
        this.correctionUs = correctionUs;
        this.videoAdvancedBeforeAudioUs = videoAdvancedBeforeAudioUs;
        this.quality = quality;
        this.appliedOffsetUs = appliedOffsetUs;
        this.convergenceDurationUs = convergenceDurationUs;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AudioClockTransition)) {
            return false;
        }
        AudioClockTransition audioClockTransition = (AudioClockTransition) other;
        // Equal only when all six fields match; the two strings are compared through areEqual and
        // the four longs with ==.
        return Intrinsics.areEqual(this.mode, audioClockTransition.mode) && this.correctionUs == audioClockTransition.correctionUs && this.videoAdvancedBeforeAudioUs == audioClockTransition.videoAdvancedBeforeAudioUs && Intrinsics.areEqual(this.quality, audioClockTransition.quality) && this.appliedOffsetUs == audioClockTransition.appliedOffsetUs && this.convergenceDurationUs == audioClockTransition.convergenceDurationUs;
    }

    @Override
    public final int hashCode() {
        // Folds the six fields in the same order as equals with the multiplier 31, so equal
        // records hash alike; it calls hashCode on mode and quality directly and relies on both
        // being non-null.
        return (((((((((this.mode.hashCode() * 31) + Long.hashCode(this.correctionUs)) * 31) + Long.hashCode(this.videoAdvancedBeforeAudioUs)) * 31) + this.quality.hashCode()) * 31) + Long.hashCode(this.appliedOffsetUs)) * 31) + Long.hashCode(this.convergenceDurationUs);
    }

    @Override
    public final String toString() {
        return "AudioClockTransition(mode=" + this.mode + ", correctionUs=" + this.correctionUs + ", videoAdvancedBeforeAudioUs=" + this.videoAdvancedBeforeAudioUs + ", quality=" + this.quality + ", appliedOffsetUs=" + this.appliedOffsetUs + ", convergenceDurationUs=" + this.convergenceDurationUs + ")";
    }
}
