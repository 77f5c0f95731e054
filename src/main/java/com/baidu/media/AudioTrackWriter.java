/*
 * Wraps AudioTrack.write as a three-argument function and, until the shared clock state is marked
 * initialized, returns test faults chosen by that state's fault mode instead of plain writes. The
 * writer and AudioTrackClock share the initialized flag, the fault mode and the pendingState call
 * counter, and this class changes the flag and the counter.
 */
package com.baidu.media;

import android.media.AudioTrack;
import android.util.Log;

import com.dalvenor.vh.android.GuardVHLogLevel;

import kotlin.jvm.functions.Function3;

// Writes to the track, injecting the test faults selected by the clock's fault mode.
public final class AudioTrackWriter extends LambdaBase implements Function3 {
    /**
     * Shared with AudioTrackClock; write reads faultMode and updates initialized and pendingState
     * on it.
     */
    public final AudioTrackClock state;
    public final AudioTrack track;
    /**
     * Byte unit that the injected partial write is aligned to.
     */
    public final int sampleSize;

    public AudioTrackWriter(AudioTrackClock state, AudioTrack track, int sampleSize) {
        super(3);
        this.state = state;
        this.track = track;
        this.sampleSize = sampleSize;
    }

    public final Integer write(byte[] buffer, int offset, int size) {
        AudioTrackClock state = this.state;
        int written;
        // Once initialized is set, every call passes straight through to the track.
        if (state.initialized) {
            written = track.write(buffer, offset, size);
        } else {
            AudioStallReason faultMode = state.faultMode;
            AudioStallReason zeroWrite = AudioStallReason.ZERO_WRITE_RECOVER;
            int calls;
            // ZERO_WRITE_RECOVER returns 0 for the first two calls without touching the track,
            // using pendingState as the call counter.
            if (faultMode == zeroWrite && (calls = state.pendingState) < 2) {
                int call = state.pendingState = calls + 1;
                AudioTrackClock.LOG.warn("TEST-ONLY AudioTrack zero write injected call=" + call);
                written = 0;
            } else if (faultMode == zeroWrite) {
                // The third zero-write call recovers, and setting initialized sends all later
                // calls down the pass-through branch.
                state.initialized = true;
                written = track.write(buffer, offset, size);
            } else {
                AudioStallReason partialWrite = AudioStallReason.PARTIAL_WRITE_ERROR;
                int partialCalls;
                // PARTIAL_WRITE_ERROR performs one shortened real write on its first call.
                if (faultMode == partialWrite && (partialCalls = state.pendingState) == 0) {
                    state.pendingState = partialCalls + 1;
                    int half = size / 2;
                    int frame = this.sampleSize;
                    // half of the buffer, aligned to whole samples, at least one sample and at most the buffer
                    int aligned = Math.min(Math.max(half / frame * frame, frame), size);
                    AudioTrackClock.LOG.warn("TEST-ONLY AudioTrack partial write injected bytes=" + aligned + "/" + size);
                    written = track.write(buffer, offset, aligned);
                } else if (faultMode == partialWrite) {
                    // The second call writes nothing, returns -6 and sets initialized so no later
                    // call is faulted.
                    state.initialized = true;
                    TagLogger logger = AudioTrackClock.LOG;
                    Log.w(logger.tag, logger.formatMessage("TEST-ONLY AudioTrack native error injected code=-6"));
                    GuardVHLogLevel level = GuardVHLogLevel.WARNING;
                    GateLogHelper.dispatch(logger.tag, level, "TEST-ONLY AudioTrack native error injected code=-6");
                    written = -6;
                } else {
                    // Any other mode writes normally but leaves initialized unset, so the fault
                    // checks run again on every call.
                    written = track.write(buffer, offset, size);
                }
            }
        }
        return written;
    }

    @Override
    public final Object invoke(Object buffer, Object offset, Object size) {
        // Offset and size may be any Number; other argument types throw ClassCastException.
        return write((byte[]) buffer, ((Number) offset).intValue(), ((Number) size).intValue());
    }
}
