/*
 * Immutable value holding one playout timing sample: a schedule position, an optional measured
 * audio position, two time readings, a clock identity, and valid and playing flags. Only identity
 * is checked for null on construction. equals, hashCode and toString each cover all seven fields,
 * so two snapshots with the same values are equal and hash alike.
 */
package com.baidu.media;

public final class PlayoutSnapshot {
    public final long scheduleUs;
    /**
     * The only nullable numeric field; equals treats null as its own value and hashCode counts it
     * as 0.
     */
    public final Long measuredAudioUs;
    public final long readNs;
    public final long deviceSampleNs;
    public final ClockSnapshot identity;
    public final boolean valid;
    public final boolean playing;

    public PlayoutSnapshot(long scheduleUs, Long measuredAudioUs, long readNs, long deviceSampleNs, ClockSnapshot identity, boolean valid, boolean playing) {
        // identity is the one argument checked for null; measuredAudioUs may be null.
        Intrinsics.checkNotNullParameter(identity, "identity");
        this.scheduleUs = scheduleUs;
        this.measuredAudioUs = measuredAudioUs;
        this.readNs = readNs;
        this.deviceSampleNs = deviceSampleNs;
        this.identity = identity;
        this.valid = valid;
        this.playing = playing;
    }

    @Override // java.lang.Object
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlayoutSnapshot)) {
            return false;
        }
        PlayoutSnapshot playoutSnapshot = (PlayoutSnapshot) o;
        // The boxed Long is compared with areEqual rather than !=, which on Long objects would
        // compare references.
        if (this.scheduleUs != playoutSnapshot.scheduleUs || !Intrinsics.areEqual(this.measuredAudioUs, playoutSnapshot.measuredAudioUs) || this.readNs != playoutSnapshot.readNs || this.deviceSampleNs != playoutSnapshot.deviceSampleNs || !Intrinsics.areEqual(this.identity, playoutSnapshot.identity) || this.valid != playoutSnapshot.valid || this.playing != playoutSnapshot.playing) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Hashing uses the usual multiply-by-31 chain. readNs and deviceSampleNs are folded in
        // through HashCombiner2, then the identity hash is added. Each flag adds 1 when true, so
        // if the sum before the flags is 0 and both flags are true, the result is (0+1)*31+1 = 32.
        int result = Long.hashCode(this.scheduleUs) * 31;
        Long measured = this.measuredAudioUs;
        int hashCode = (this.identity.hashCode() + HashCombiner2.combine(this.deviceSampleNs, HashCombiner2.combine(this.readNs, (result + (measured == null ? 0 : measured.hashCode())) * 31, 31), 31)) * 31;
        int validHash = this.valid ? 1 : 0;
        int withValid = (hashCode + validHash) * 31;
        int playingHash = this.playing ? 1 : 0;
        return withValid + playingHash;
    }

    @Override // java.lang.Object
    public final String toString() {
        long schedule = this.scheduleUs;
        Long measured = this.measuredAudioUs;
        long read = this.readNs;
        long deviceSample = this.deviceSampleNs;
        ClockSnapshot clockSnapshot = this.identity;
        boolean isValid = this.valid;
        boolean isPlaying = this.playing;
        // Fields print in declaration order, and a null measuredAudioUs prints as "null".
        return "PlayoutSnapshot(scheduleUs=" + schedule + ", measuredAudioUs=" + measured + ", readNs=" + read + ", deviceSampleNs=" + deviceSample + ", identity=" + clockSnapshot + ", valid=" + isValid + ", playing=" + isPlaying + ")";
    }
}
