/*
 * Groups six Capability values, for session, pcm, text, streamText, interruption and
 * suspend-resume, into one holder whose public fields are final and set once in the constructor.
 * Each argument is passed with its parameter name to Intrinsics.checkNotNullParameter before any
 * field is assigned, and after construction the fields can be read directly but never reassigned.
 */
package com.baidu.media;

public final class SpeechStreams {
    public final Capability session;
    public final Capability pcm;
    public final Capability text;
    public final Capability streamText;
    public final Capability interruptCapability;
    public final Capability suspendResume;
    
    public SpeechStreams(final Capability session, final Capability pcm, final Capability text, final Capability streamText, final Capability interruptCapability, final Capability suspendResume) {
        super();
        Intrinsics.checkNotNullParameter(session, "session");
        Intrinsics.checkNotNullParameter(pcm, "pcm");
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(streamText, "streamText");
        Intrinsics.checkNotNullParameter(interruptCapability, "interruptCapability");
        Intrinsics.checkNotNullParameter(suspendResume, "suspendResume");
        this.session = session;
        this.pcm = pcm;
        this.text = text;
        this.streamText = streamText;
        this.interruptCapability = interruptCapability;
        this.suspendResume = suspendResume;
    }
}
