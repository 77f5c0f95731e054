/*
 * Holds six speech stream components of a session as an immutable value type with field-by-field
 * equality, hashing and text form. Three more components, action, mute and localAdmission, appear
 * in equals, hashCode and toString only as constant nulls.
 */
package com.baidu.media;

/**
 * 会话运行时的六股组成部分：session / pcm / interrupt / suspendResume / text / streamText。
 **/

public final class SessionRuntimeComposition {

    public final SpeechStreams session;
    public final SpeechStreams pcm;
    public final SpeechStreams interrupt;
    public final SpeechStreams suspendResume;
    public final SpeechStreams text;
    public final SpeechStreams streamText;

    /**
     * The first four streams must be non-null and are checked on entry; text and streamText are
     * not checked.
     */
    public SessionRuntimeComposition(SpeechStreams session,
                                     SpeechStreams pcm,
                                     SpeechStreams interrupt,
                                     SpeechStreams suspendResume,
                                     SpeechStreams text,
                                     SpeechStreams streamText) {
        Intrinsics.checkNotNullParameter(session, "session");
        Intrinsics.checkNotNullParameter(pcm, "pcm");
        Intrinsics.checkNotNullParameter(interrupt, "interrupt");
        Intrinsics.checkNotNullParameter(suspendResume, "suspendResume");
        this.session = session;
        this.pcm = pcm;
        this.interrupt = interrupt;
        this.suspendResume = suspendResume;
        this.text = text;
        this.streamText = streamText;
    }

    /**
     * Two instances are equal only when all six streams match; the three null checks at the end
     * can never fail.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SessionRuntimeComposition)) {
            return false;
        }
        SessionRuntimeComposition other = (SessionRuntimeComposition) o;
        // Each field is compared in declared order, and the method returns false at the first
        // mismatch.
        if (!Intrinsics.areEqual(session, other.session)) {
            return false;
        }
        if (!Intrinsics.areEqual(pcm, other.pcm)) {
            return false;
        }
        if (!Intrinsics.areEqual(interrupt, other.interrupt)) {
            return false;
        }
        if (!Intrinsics.areEqual(suspendResume, other.suspendResume)) {
            return false;
        }
        if (!Intrinsics.areEqual(text, other.text)) {
            return false;
        }
        if (!Intrinsics.areEqual(streamText, other.streamText)) {
            return false;
        }
        // action, mute and localAdmission are always null here
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each step adds a field hash to the running total and multiplies by 31. A null text or
        // streamText contributes 0, and int overflow simply wraps.
        int i = session.hashCode() * 31;
        int i1 = (pcm.hashCode() + i) * 31;
        int i2 = (interrupt.hashCode() + i1) * 31;
        int i3 = (suspendResume.hashCode() + i2) * 31;
        int i4 = ((text == null ? 0 : text.hashCode()) + i3) * 31;
        // 29791 is 31 cubed: it applies the three remaining multiply-by-31 steps for the
        // always-null trailing components, each of which adds 0.
        return ((streamText == null ? 0 : streamText.hashCode()) + i4) * 29791;
    }

    @Override
    public final String toString() {
        SpeechStreams session = this.session;
        SpeechStreams pcm = this.pcm;
        SpeechStreams interrupt = this.interrupt;
        SpeechStreams suspendResume = this.suspendResume;
        SpeechStreams text = this.text;
        SpeechStreams streamText = this.streamText;
        // The three trailing components are printed as the literal null, matching their fixed
        // values in equals.
        return "SessionRuntimeComposition(session=" + session + ", pcm=" + pcm + ", interrupt=" + interrupt
                + ", suspendResume=" + suspendResume + ", text=" + text + ", streamText=" + streamText + ", action=" + null + ", mute="
                + null + ", localAdmission=" + null + ")";
    }
}
