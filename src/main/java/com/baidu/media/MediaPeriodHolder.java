/*
 * Wraps one media period, clipped when its end position is known, and converts between renderer
 * time and period time with a running offset. Holders form a chain through next, and track
 * selections are enabled or disabled only while a holder has no next. The expected order is
 * construct, then prepare, then further selectTracks calls, with continueLoading and
 * reevaluateBuffer on the last holder, and release at the end.
 */
package com.baidu.media;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaPeriodInfo;
import com.google.android.exoplayer2.MediaSourceList;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.j7i9;

public final class MediaPeriodHolder {
    public boolean hasEnabledTracks;
    public MediaPeriodInfo info;
    public final MediaPeriod mediaPeriod;
    /**
     * Per renderer, whether its current stream may be kept; rebuilt on every selectTracksInternal
     * call.
     */
    private final boolean[] mayRetainStreamFlags;
    @Nullable
    private MediaPeriodHolder next;
    public boolean prepared;
    private final RendererCapabilities[] renderers;
    public boolean released;
    /**
     * Added to period time to give renderer time, so an offset of 1,000,000 maps period time
     * 500,000 to renderer time 1,500,000.
     */
    private long rendererPositionOffset;
    public final SampleStream[] sampleStreams;
    private final TrackSelector trackSelector;
    private TrackGroupArray trackGroups;
    private final MediaSourceList mediaSource;
    private TrackSelectorResult trackSelectorResult;
    public final Object uid;

    public MediaPeriodHolder(RendererCapabilities[] rendererCapabilities, long rendererPositionOffsetUs, TrackSelector trackSelector,
                             Allocator allocator, MediaSourceList mediaSourceList, MediaPeriodInfo info, TrackSelectorResult trackSelectorResult) {
        this.renderers = rendererCapabilities;
        this.rendererPositionOffset = rendererPositionOffsetUs;
        this.trackSelector = trackSelector;
        this.mediaSource = mediaSourceList;
        MediaSource.PeriodId periodId = info.id;
        this.uid = periodId.periodUid;
        this.info = info;
        this.trackGroups = TrackGroupArray.EMPTY;
        this.trackSelectorResult = trackSelectorResult;
        this.sampleStreams = new SampleStream[rendererCapabilities.length];
        this.mayRetainStreamFlags = new boolean[rendererCapabilities.length];
        // The period is created last; trackGroups stays empty until prepare.
        this.mediaPeriod = createMediaPeriod(periodId, mediaSourceList, allocator, info.startPositionUs, info.endPositionUs);
    }

    /**
     * Clipping runs from 0 with true passed as given. releaseMediaPeriod must use the same two
     * sentinels, because it unwraps the clipping period.
     */
    private static MediaPeriod createMediaPeriod(MediaSource.PeriodId periodId, MediaSourceList mediaSourceList, Allocator allocator, long startPositionUs,
                                                 long endPositionUs) {
        MediaPeriod mediaPeriod = mediaSourceList.createPeriod(periodId, allocator, startPositionUs);
        // A known end position wraps the period so that it stops there
        return (endPositionUs == -9223372036854775807L || endPositionUs == Long.MIN_VALUE) ? mediaPeriod : new ClippingMediaPeriod(mediaPeriod, true,
                0, endPositionUs);
    }

    /**
     * Enabled renderers of track type 7 get an EmptySampleStream, because the media period
     * supplies them no stream.
     */
    private void assignEmptyStreams(SampleStream[] sampleStreamArray) {
        int i = 0;
        while (i < this.renderers.length) {
            if (this.renderers[i].getTrackType() == 7 && this.trackSelectorResult.isRendererEnabled(i)) {
                sampleStreamArray[i] = new EmptySampleStream();
            }
            i++;
        }
    }

    /**
     * Type-7 slots are nulled before selection, so the media period never sees the placeholders.
     */
    private void clearEmptyStreams(SampleStream[] sampleStreamArray) {
        int i = 0;
        while (i < this.renderers.length) {
            if (this.renderers[i].getTrackType() == 7) {
                sampleStreamArray[i] = null;
            }
            i++;
        }
    }

    /**
     * The cast holds only because createMediaPeriod wrapped the period for the same end value.
     * Runtime failures are logged, not rethrown.
     */
    private static void releaseMediaPeriod(long endPositionUs, MediaSourceList mediaSourceList, MediaPeriod mediaPeriod) {
        try {
            if (!(endPositionUs == -9223372036854775807L || endPositionUs == Long.MIN_VALUE)) {
                mediaSourceList.releasePeriod(((ClippingMediaPeriod) mediaPeriod).mediaPeriod);
            } else {
                mediaSourceList.releasePeriod(mediaPeriod);
            }
        } catch (RuntimeException e) {
            Log2.errorWithThrowable("MediaPeriodHolder", "Period release failed.", e);
        }
    }

    private void disableTrackSelections() {
        if (isLastPeriod()) {
            for (int i = 0; i < this.trackSelectorResult.length; i++) {
                boolean isRendererEnabled = this.trackSelectorResult.isRendererEnabled(i);
                j7i9 trackSelection = this.trackSelectorResult.selections[i];
                if (isRendererEnabled && trackSelection != null) {
                    trackSelection.disable();
                }
            }
        }
    }

    private boolean isLastPeriod() {
        return this.next == null;
    }

    private void enableTrackSelections() {
        if (isLastPeriod()) {
            for (int i = 0; i < this.trackSelectorResult.length; i++) {
                boolean isRendererEnabled = this.trackSelectorResult.isRendererEnabled(i);
                j7i9 trackSelection = this.trackSelectorResult.selections[i];
                if (isRendererEnabled && trackSelection != null) {
                    trackSelection.enable();
                }
            }
        }
    }

    public long getNextLoadPosition() {
        if (this.prepared) {
            return this.mediaPeriod.getNextLoadPositionUs();
        }
        return 0;
    }

    public long toRendererTime(long periodTimeUs) {
        return periodTimeUs + getRendererPositionOffset();
    }

    /**
     * Disabling before the switch and enabling after it means that going from null to a holder
     * leaves selections disabled. Going from a holder back to null enables them. Setting the same
     * holder does nothing.
     */
    public void setNext(@Nullable MediaPeriodHolder mediaPeriodHolder) {
        if (mediaPeriodHolder != this.next) {
            disableTrackSelections();
            this.next = mediaPeriodHolder;
            enableTrackSelections();
        }
    }

    /**
     * Ready when prepared and either no non-type-7 stream exists or the buffered position is
     * Long.MIN_VALUE.
     */
    public boolean isReady() {
        return this.prepared && (!this.hasEnabledTracks || this.mediaPeriod.getBufferedPositionUs() == Long.MIN_VALUE);
    }

    public long selectTracks(TrackSelectorResult trackSelectorResult, long positionUs, boolean forceRecreateStreams) {
        return selectTracksInternal(trackSelectorResult, positionUs, forceRecreateStreams, new boolean[this.renderers.length]);
    }

    public long getRendererPositionOffset() {
        return this.rendererPositionOffset;
    }

    public long selectTracksInternal(TrackSelectorResult trackSelectorResult, long positionUs, boolean forceRecreateStreams, boolean[] streamResetFlags) {
        boolean mayRetain;
        int i = 0;
        while (true) {
            if (i >= trackSelectorResult.length) {
                break;
            }
            boolean[] retainFlags = this.mayRetainStreamFlags;
            // A stream is kept only when recreation isn't forced and the new selection at index i
            // is equivalent to the old one.
            if (forceRecreateStreams || !trackSelectorResult.isEquivalent(this.trackSelectorResult, i)) {
                mayRetain = false;
            } else {
                mayRetain = true;
            }
            retainFlags[i] = mayRetain;
            i++;
        }
        clearEmptyStreams(this.sampleStreams);
        // Old selections are disabled before the swap and new ones enabled after it; both steps
        // happen only on the last holder.
        disableTrackSelections();
        this.trackSelectorResult = trackSelectorResult;
        enableTrackSelections();
        // The media period fills sampleStreams and streamResetFlags and returns the position
        // actually used.
        long selectTracks = this.mediaPeriod.selectTracks(trackSelectorResult.selections, this.mayRetainStreamFlags, this.sampleStreams, streamResetFlags, positionUs);
        assignEmptyStreams(this.sampleStreams);
        // Recomputed from the streams: true only if a non-null stream belongs to a renderer whose
        // type isn't 7.
        this.hasEnabledTracks = false;
        for (int i2 = 0; i2 < this.sampleStreams.length; i2++) {
            if (this.sampleStreams[i2] != null) {
                // A non-null stream requires an enabled renderer, and a null stream requires a
                // null selection.
                Assertions.checkState(trackSelectorResult.isRendererEnabled(i2));
                if (this.renderers[i2].getTrackType() != 7) {
                    this.hasEnabledTracks = true;
                }
            } else {
                Assertions.checkState(trackSelectorResult.selections[i2] == null);
            }
        }
        return selectTracks;
    }

    /**
     * Before prepare this returns the start position. With no enabled tracks, or when the period
     * reports Long.MIN_VALUE, it returns the period duration instead.
     */
    public long getBufferedPosition() {
        long bufferedPositionUs;
        if (!this.prepared) {
            return this.info.startPositionUs;
        }
        if (this.hasEnabledTracks) {
            bufferedPositionUs = this.mediaPeriod.getBufferedPositionUs();
        } else {
            bufferedPositionUs = Long.MIN_VALUE;
        }
        if (bufferedPositionUs == Long.MIN_VALUE) {
            return this.info.durationUs;
        }
        return bufferedPositionUs;
    }

    public void prepare(float playbackSpeed, Timeline timeline) throws ExoPlaybackException {
        this.prepared = true;
        this.trackGroups = this.mediaPeriod.getTrackGroups();
        TrackSelectorResult selectTracksForPlaybackSpeed = selectTracksForPlaybackSpeed(playbackSpeed, timeline);
        MediaPeriodInfo mediaPeriodInfo = this.info;
        long startPositionUs = mediaPeriodInfo.startPositionUs;
        long durationUs = mediaPeriodInfo.durationUs;
        // A start at or past a known duration is pulled back one unit. For example, start
        // 5,000,000 with duration 5,000,000 becomes 4,999,999, never below 0.
        if (durationUs != -9223372036854775807L && startPositionUs >= durationUs) {
            startPositionUs = Math.max(0, durationUs - 1);
        }
        long selectTracks = selectTracks(selectTracksForPlaybackSpeed, startPositionUs, false);
        long previousOffset = this.rendererPositionOffset;
        MediaPeriodInfo currentInfo = this.info;
        // The offset grows by the gap between the requested start and the returned position. For
        // example, start 2,000,000 and return 1,800,000 add 200,000 to the offset.
        this.rendererPositionOffset = previousOffset + (currentInfo.startPositionUs - selectTracks);
        // info is replaced by the result of j7i9 called with the returned position.
        this.info = currentInfo.j7i9(selectTracks);
    }

    public void continueLoading(long rendererPositionUs) {
        // Only the last holder may load; renderer time is converted to period time first.
        Assertions.checkState(isLastPeriod());
        long periodTime = toPeriodTime(rendererPositionUs);
        this.mediaPeriod.continueLoading(periodTime);
    }

    public TrackSelectorResult getTrackSelectorResult() {
        return this.trackSelectorResult;
    }

    public void setRendererPositionOffset(long rendererPositionOffsetUs) {
        this.rendererPositionOffset = rendererPositionOffsetUs;
    }

    @Nullable
    public MediaPeriodHolder getNext() {
        return this.next;
    }

    public TrackGroupArray getTrackGroups() {
        return this.trackGroups;
    }

    public long toPeriodTime(long rendererTimeUs) {
        return rendererTimeUs - getRendererPositionOffset();
    }

    public void reevaluateBuffer(long rendererPositionUs) {
        Assertions.checkState(isLastPeriod());
        if (this.prepared) {
            this.mediaPeriod.reevaluateBuffer(toPeriodTime(rendererPositionUs));
        }
    }

    public long getRendererStartPosition() {
        return this.info.startPositionUs + this.rendererPositionOffset;
    }

    /**
     * Every non-null selection is told the playback speed before the result is returned.
     */
    public TrackSelectorResult selectTracksForPlaybackSpeed(float playbackSpeed, Timeline timeline) throws ExoPlaybackException {
        TrackSelectorResult selectTracks = this.trackSelector.selectTracks(this.renderers, getTrackGroups(), this.info.id, timeline);
        for (j7i9 trackSelection : selectTracks.selections) {
            if (trackSelection != null) {
                trackSelection.onPlaybackSpeed(playbackSpeed);
            }
        }
        return selectTracks;
    }

    public void release() {
        // Selections are disabled before the period is released.
        disableTrackSelections();
        releaseMediaPeriod(this.info.endPositionUs, this.mediaSource, this.mediaPeriod);
    }
}
