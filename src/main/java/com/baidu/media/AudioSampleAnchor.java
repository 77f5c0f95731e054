/*
 * Immutable value holder that pairs a playout time in microseconds with a device frame position, a
 * frame span given by its start and end frames, and the playout time at the start of that span.
 * Two anchors are equal only when all five longs match. The hash chains every field through
 * HashCombiner2.combine with 31 as the factor, so equal anchors always hash alike.
 */
package com.baidu.media;

public final class AudioSampleAnchor {
    public final long deviceFrame;
    public final long playoutUs;
    public final long spanEndFrame;
    public final long spanStartFrame;
    public final long spanStartPlayoutUs;

    /**
     * Parameter order differs from field declaration order: playoutUs comes first and
     * spanStartPlayoutUs last. No check ties spanStartFrame to spanEndFrame or any frame to a
     * time.
     */
    public AudioSampleAnchor(long playoutUs, long deviceFrame, long spanStartFrame, long spanEndFrame, long spanStartPlayoutUs) {
        this.playoutUs = playoutUs;
        this.deviceFrame = deviceFrame;
        this.spanStartFrame = spanStartFrame;
        this.spanEndFrame = spanEndFrame;
        this.spanStartPlayoutUs = spanStartPlayoutUs;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A null argument fails the instanceof test and returns false here.
        if (!(obj instanceof AudioSampleAnchor)) {
            return false;
        }
        AudioSampleAnchor audioSampleAnchor = (AudioSampleAnchor) obj;
        if (this.playoutUs != audioSampleAnchor.playoutUs || this.deviceFrame != audioSampleAnchor.deviceFrame || this.spanStartFrame != audioSampleAnchor.spanStartFrame || this.spanEndFrame != audioSampleAnchor.spanEndFrame || this.spanStartPlayoutUs != audioSampleAnchor.spanStartPlayoutUs) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The seed is playoutUs's hash times 31, deviceFrame, spanStartFrame and spanEndFrame are
        // folded in that order, and spanStartPlayoutUs's hash is added last.
        return Long.hashCode(this.spanStartPlayoutUs) + HashCombiner2.combine(this.spanEndFrame, HashCombiner2.combine(this.spanStartFrame, HashCombiner2.combine(this.deviceFrame, Long.hashCode(this.playoutUs) * 31, 31), 31), 31);
    }

    public final String toString() {
        return "AudioSampleAnchor(playoutUs=" + this.playoutUs + ", deviceFrame=" + this.deviceFrame + ", spanStartFrame=" + this.spanStartFrame + ", spanEndFrame=" + this.spanEndFrame + ", spanStartPlayoutUs=" + this.spanStartPlayoutUs + ')';
    }
}
