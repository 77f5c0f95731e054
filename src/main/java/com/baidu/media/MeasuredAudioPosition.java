/*
 * Holds one immutable reading of an audio position: a frame count, a sampleNs value, validity and
 * playing flags, and a source label. Equality is by value over all five fields.
 */
package com.baidu.media;

public final class MeasuredAudioPosition {
    public final boolean playing;
    public final String source;
    public final long frames;
    public final long sampleNs;
    public final boolean valid;

    public MeasuredAudioPosition(
    final long frames, final long sampleNs, final boolean valid, final boolean playing, final String source) {
        // Runs before any field is set; hashCode calls source.hashCode(), so a null source would
        // fail there.
        Intrinsics.checkNotNullParameter(source, "source");
        this.frames = frames;
        this.sampleNs = sampleNs;
        this.valid = valid;
        this.playing = playing;
        this.source = source;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MeasuredAudioPosition)) {
            return false;
        }
        final MeasuredAudioPosition measuredAudioPosition = (MeasuredAudioPosition) o;
        // Two positions are equal only when all five fields match; source is compared through
        // Intrinsics.areEqual.
        return this.frames == measuredAudioPosition.frames && this.sampleNs == measuredAudioPosition.sampleNs && this.valid == measuredAudioPosition.valid && this.playing == measuredAudioPosition.playing && Intrinsics.areEqual(this.source, measuredAudioPosition.source);
    }

    @Override
    public final int hashCode() {
        // Each field is folded in turn with multiplier 31. Because of the multiply after playing,
        // source's hash is simply added at the end.
        int result = Long.hashCode(this.frames) * 31;
        result = HashCodes.combineLong(this.sampleNs, result, 31);
        result = (result + (this.valid ? 1 : 0)) * 31;
        result = (result + (this.playing ? 1 : 0)) * 31;
        return this.source.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "MeasuredAudioPosition(frames=" + this.frames + ", sampleNs=" + this.sampleNs + ", valid=" + this.valid + ", playing=" + this.playing + ", source=" + this.source + ')';
    }
}
