/*
 * Contract for a loadable media period. It is prepared with a Callback whose onPrepared receives
 * the period, and it exposes its track groups. Track selections are passed as parallel arrays of
 * selections, flags and sample streams. It also supports seeking, buffer discarding and
 * discontinuity reads, and several loading methods restate those of SequenceableLoader.
 */
package com.baidu.media;

import com.google.android.exoplayer2.source.TrackGroupArray;

import java.io.IOException;

public interface MediaPeriod extends SequenceableLoader {

    public interface Callback extends SequenceableLoader.LoaderCallback<MediaPeriod> {
        void onPrepared(MediaPeriod mediaPeriod);
    }

    @Override
    boolean continueLoading(long j);

    void discardBuffer(long j, boolean z);

    long getAdjustedSeekPositionUs(long j, SeekParameters seekParameters);

    @Override
    long getBufferedPositionUs();

    @Override
    long getNextLoadPositionUs();

    TrackGroupArray getTrackGroups();

    @Override
    boolean isLoading();

    void maybeThrowPrepareError() throws IOException;

    void prepare(Callback callback, long j);

    long readDiscontinuity();

    @Override
    void reevaluateBuffer(long j);

    long seekToUs(long j);

    long selectTracks(com.google.android.exoplayer2.trackselection.ExoTrackSelection[] trackSelectionArr, boolean[] zArr, com.google.android.exoplayer2.source.SampleStream[] sampleStreamArr, boolean[] zArr2, long j);
}
