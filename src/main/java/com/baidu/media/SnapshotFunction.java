/*
 * A one-argument Kotlin function that records a PlayoutSnapshot of an AudioOutputChain's audio
 * timing. While holding the owner's monitor it marks that an anchor was seen, reads the audio
 * clock, looks up the anchor for the last measured frame position, runs the ready callbacks and
 * adds the clock state to the snapshot.
 */
package com.baidu.media;

import kotlin.jvm.functions.Function1;

public final class SnapshotFunction extends LambdaBase implements Function1 {

    public final AudioOutputChain owner;

    public SnapshotFunction(AudioOutputChain audioOutputChain) {
        super(1);
        this.owner = audioOutputChain;
    }

    @Override
    public final Object invoke(Object obj) {
        // Fails on a null argument, as the non-null Boolean parameter requires
        ((Boolean) obj).booleanValue();
        AudioOutputChain owner = this.owner;
        synchronized (owner) {
            owner.output.anchorSeen = true;
            long audioClockUs = owner.getAudioClockUs();
            MeasuredAudioPosition position = (MeasuredAudioPosition) owner.output.anchorRef.get();
            AudioSampleAnchor anchor;
            if (position != null) {
                anchor = owner.anchorTracker.lookup(position.frames);
            } else {
                anchor = null;
            }
            long nanoTime = System.nanoTime();
            owner.dispatchReadyCallbacks();
            Long playoutUs = null;
            if (anchor != null) {
                playoutUs = anchor.playoutUs;
            }
            // -1 marks a missing position, while playoutUs uses null for a missing anchor.
            long sampleNs = position != null ? position.sampleNs : -1L;
            ClockSnapshot clockState = owner.audioClock.snapshot(owner.clockKey);
            // True only with an unstopped owner, a running clock, a valid position and a found
            // anchor; any missing piece gives false.
            boolean synced = !owner.stopped && owner.audioClock.running.get() && position != null && position.valid && anchor != null;
            boolean estimated = position != null && position.estimated;
            return new PlayoutSnapshot(audioClockUs, playoutUs, nanoTime, sampleNs, clockState, synced, estimated);
        }
    }
}
