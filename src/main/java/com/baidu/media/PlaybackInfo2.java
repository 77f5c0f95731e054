/*
 * Holds one immutable snapshot of player state: timeline, current and loading period ids, track
 * groups and selection, metadata, play flags, playback parameters and positions. createInitial
 * builds the starting snapshot. Each with* method copies every field into a new instance and
 * replaces only its own arguments, so a change is made by swapping the reference to a new snapshot
 * rather than by editing one. Only the three volatile position fields can be written after
 * construction. The with* methods copy whatever those fields hold at the moment of the call, so a
 * later write to the old object is not seen in the new one.
 */
package com.baidu.media;

import androidx.annotation.CheckResult;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.TrackGroupArray;

import java.util.List;

public final class PlaybackInfo2 {

    /**
     * Shared placeholder id built around a fresh Object that no other code holds. createInitial
     * uses it for both periodId and loadingPeriodId, and getUnsetPeriodId hands out this same
     * instance.
     */
    private static final MediaSource2.PeriodId UNSET_PERIOD_ID = new MediaSource2.PeriodId(new Object());

    /** 当前展示的内容。 */
    public final com.google.android.exoplayer2.b3q3v timeline;
    /** 当前展示内容的周期id。 */
    public final MediaSource2.PeriodId periodId;
    /** 在{@link #periodId}中的起始位置，以微秒为单位。 */
    public final long startPositionUs;
    /**
     * 周期总时长, 以微秒为单位。
     */
    public final long durationUs;
    /** 播放状态。 */
    public final int playbackState;
    /** error. */
    @Nullable
    public final com.google.android.exoplayer2.u7h playbackError;
    /** 是否在加载内容。*/
    public final boolean isLoading;
    /** 当前展示的track情况。 */
    public final TrackGroupArray trackGroups;
    /** 当前展示的track选择情况。 */
    public final TrackSelectorResult trackSelectorResult;
    /** 静态元数据。 */
    public final List<Metadata> staticMetadata;
    /** 正在加载媒体的{@link MediaSource2.PeriodId}。 */
    public final MediaSource2.PeriodId loadingPeriodId;
    /** 是否可以播放。 */
    public final boolean playWhenReady;

    /**
     * Changed only together with playWhenReady, through withPlayWhenReady; createInitial sets it
     * to 0.
     */
    public final int playbackSuppressionReason;

    /**
     * Set to PlaybackParameters2.DEFAULT by createInitial and replaced only through
     * withPlaybackParameters.
     */
    public final PlaybackParameters2 playbackParameters;
    /**
     * False in the initial snapshot and replaced only through withOffloadSchedulingEnabled.
     */
    public final boolean isOffloadSchedulingEnabled;

    /**
     * False in the initial snapshot and replaced only through withSleeping.
     */
    public final boolean isSleeping;

    /** 已缓冲到的位置, 以微秒为单位。 */
    public volatile long bufferedPositionUs;

    /** 当前已经播放的时长, 以微秒为单位。 */
    public volatile long positionUs;

    /** 当前已加载未播放的时长, 以微秒为单位。 */
    public volatile long totalBufferedDurationUs;

    /**
     * Stores each argument as given, with no checks and no defaults. Arguments must follow the
     * field order exactly: many of them are long or boolean, so swapping two of the same type
     * still compiles but silently mixes up fields.
     */
    public PlaybackInfo2(
            com.google.android.exoplayer2.b3q3v timeline,
            MediaSource2.PeriodId periodId,
            long startPositionUs,
            long durationUs,
            int playbackState,
            @Nullable com.google.android.exoplayer2.u7h playbackError,
            boolean isLoading,
            TrackGroupArray trackGroups,
            TrackSelectorResult trackSelectorResult,
            List<Metadata> staticMetadata,
            MediaSource2.PeriodId loadingPeriodId,
            boolean playWhenReady,
            int playbackSuppressionReason,
            PlaybackParameters2 playbackParameters,
            long bufferedPositionUs,
            long positionUs,
            long totalBufferedDurationUs,
            boolean isOffloadSchedulingEnabled,
            boolean isSleeping) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.startPositionUs = startPositionUs;
        this.durationUs = durationUs;
        this.playbackState = playbackState;
        this.playbackError = playbackError;
        this.isLoading = isLoading;
        this.trackGroups = trackGroups;
        this.trackSelectorResult = trackSelectorResult;
        this.staticMetadata = staticMetadata;
        this.loadingPeriodId = loadingPeriodId;
        this.playWhenReady = playWhenReady;
        this.playbackSuppressionReason = playbackSuppressionReason;
        this.playbackParameters = playbackParameters;
        this.bufferedPositionUs = bufferedPositionUs;
        this.positionUs = positionUs;
        this.totalBufferedDurationUs = totalBufferedDurationUs;
        this.isOffloadSchedulingEnabled = isOffloadSchedulingEnabled;
        this.isSleeping = isSleeping;
    }

    /**
     * Builds the snapshot a player starts from: the empty timeline constant, the unset id as both
     * current and loading period, playbackState 1, no error, empty track groups and metadata,
     * default parameters and every flag false. The start position is a large negative value rather
     * than the 0 used for the buffered, played and buffered-duration positions. The empty track
     * selection comes from the caller rather than being built here.
     */
    public static PlaybackInfo2 createInitial(TrackSelectorResult emptyTrackSelectorResult) {
        return new PlaybackInfo2(
                com.google.android.exoplayer2.b3q3v.ddddd_4,
                UNSET_PERIOD_ID,
                /* startPositionUs= */ -9223372036854775807L,
                /* durationUs= */ 0,
                /* playbackState= */ 1,
                /* playbackError= */ null,
                /* isLoading= */ false,
                TrackGroupArray.sE,
                emptyTrackSelectorResult,
                ImmutableList.of(),
                UNSET_PERIOD_ID,
                /* playWhenReady= */ false,
                /* playbackSuppressionReason= */ 0,
                PlaybackParameters2.DEFAULT,
                /* bufferedPositionUs= */ 0,
                /* positionUs= */ 0,
                /* totalBufferedDurationUs= */ 0,
                /* isOffloadSchedulingEnabled= */ false,
                /* isSleeping= */ false);
    }

    /**
     * Returns the same shared instance on every call, so a snapshot that still carries the initial
     * id holds this exact object in periodId or loadingPeriodId.
     */
    public static MediaSource2.PeriodId getUnsetPeriodId() {
        return UNSET_PERIOD_ID;
    }

    @CheckResult
    public PlaybackInfo2 withPlayWhenReady(
            boolean playWhenReady, int playbackSuppressionReason) {
        return new PlaybackInfo2(
                timeline,
                periodId,
                startPositionUs,
                durationUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                staticMetadata,
                loadingPeriodId,
                playWhenReady,
                playbackSuppressionReason,
                playbackParameters,
                bufferedPositionUs,
                positionUs,
                totalBufferedDurationUs,
                isOffloadSchedulingEnabled,
                isSleeping);
    }

    /**
     * Copies everything except isLoading. loadingPeriodId is left as it is, so naming a new
     * loading period takes a separate withLoadingPeriodId call.
     */
    @CheckResult
    public PlaybackInfo2 withIsLoading(boolean isLoading) {
        return new PlaybackInfo2(
                timeline,
                periodId,
                startPositionUs,
                durationUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                staticMetadata,
                loadingPeriodId,
                playWhenReady,
                playbackSuppressionReason,
                playbackParameters,
                bufferedPositionUs,
                positionUs,
                totalBufferedDurationUs,
                isOffloadSchedulingEnabled,
                isSleeping);
    }

    /**
     * Moves the snapshot to a new period and position in one step, replacing the period id, start
     * position, duration, played position, buffered duration, track groups, track selection and
     * static metadata together. The long arguments run totalBufferedDurationUs, startPositionUs,
     * durationUs, positionUs, which differs from the constructor's order, so callers must match it
     * carefully. bufferedPositionUs, loadingPeriodId and the timeline are carried over from this
     * instance unchanged.
     */
    @CheckResult
    public PlaybackInfo2 withPeriodPosition(
            MediaSource2.PeriodId periodId,
            long totalBufferedDurationUs,
            long startPositionUs,
            long durationUs,
            long positionUs,
            TrackGroupArray trackGroups,
            TrackSelectorResult trackSelectorResult,
            List<Metadata> staticMetadata) {
        return new PlaybackInfo2(
                timeline,
                periodId,
                startPositionUs,
                durationUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                staticMetadata,
                loadingPeriodId,
                playWhenReady,
                playbackSuppressionReason,
                playbackParameters,
                bufferedPositionUs,
                positionUs,
                totalBufferedDurationUs,
                isOffloadSchedulingEnabled,
                isSleeping);
    }

    /**
     * Replaces only the playback parameters; positions and state are copied as they stand.
     */
    @CheckResult
    public PlaybackInfo2 withPlaybackParameters(PlaybackParameters2 playbackParameters) {
        return new PlaybackInfo2(
                timeline,
                periodId,
                startPositionUs,
                durationUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                staticMetadata,
                loadingPeriodId,
                playWhenReady,
                playbackSuppressionReason,
                playbackParameters,
                bufferedPositionUs,
                positionUs,
                totalBufferedDurationUs,
                isOffloadSchedulingEnabled,
                isSleeping);
    }

    /**
     * Replaces only the loading period id. It is held separately from periodId, so the two can
     * name different periods.
     */
    @CheckResult
    public PlaybackInfo2 withLoadingPeriodId(MediaSource2.PeriodId loadingPeriodId) {
        return new PlaybackInfo2(
                timeline,
                periodId,
                startPositionUs,
                durationUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                staticMetadata,
                loadingPeriodId,
                playWhenReady,
                playbackSuppressionReason,
                playbackParameters,
                bufferedPositionUs,
                positionUs,
                totalBufferedDurationUs,
                isOffloadSchedulingEnabled,
                isSleeping);
    }

    /**
     * Its argument is named sleeping, not isSleeping, so the new value is passed from the
     * parameter in the last constructor position. Every other field comes from this instance.
     */
    @CheckResult
    public PlaybackInfo2 withSleeping(boolean sleeping) {
        return new PlaybackInfo2(
                timeline,
                periodId,
                startPositionUs,
                durationUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                staticMetadata,
                loadingPeriodId,
                playWhenReady,
                playbackSuppressionReason,
                playbackParameters,
                bufferedPositionUs,
                positionUs,
                totalBufferedDurationUs,
                isOffloadSchedulingEnabled,
                sleeping);
    }

    /**
     * Passing null yields a snapshot with no error, so this one method both records and clears an
     * error. playbackState is not touched and is changed only through withPlaybackState.
     */
    @CheckResult
    public PlaybackInfo2 withPlaybackError(@Nullable com.google.android.exoplayer2.u7h playbackError) {
        return new PlaybackInfo2(
                timeline,
                periodId,
                startPositionUs,
                durationUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                staticMetadata,
                loadingPeriodId,
                playWhenReady,
                playbackSuppressionReason,
                playbackParameters,
                bufferedPositionUs,
                positionUs,
                totalBufferedDurationUs,
                isOffloadSchedulingEnabled,
                isSleeping);
    }

    /**
     * Replaces only the offload flag, passed from the parameter in the second-to-last constructor
     * position.
     */
    @CheckResult
    public PlaybackInfo2 withOffloadSchedulingEnabled(boolean offloadSchedulingEnabled) {
        return new PlaybackInfo2(
                timeline,
                periodId,
                startPositionUs,
                durationUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                staticMetadata,
                loadingPeriodId,
                playWhenReady,
                playbackSuppressionReason,
                playbackParameters,
                bufferedPositionUs,
                positionUs,
                totalBufferedDurationUs,
                offloadSchedulingEnabled,
                isSleeping);
    }

    /**
     * Swaps only the timeline. periodId, loadingPeriodId and all positions are copied unchanged,
     * so any remapping of them onto the new timeline is done by separate with* calls.
     */
    @CheckResult
    public PlaybackInfo2 withTimeline(com.google.android.exoplayer2.b3q3v timeline) {
        return new PlaybackInfo2(
                timeline,
                periodId,
                startPositionUs,
                durationUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                staticMetadata,
                loadingPeriodId,
                playWhenReady,
                playbackSuppressionReason,
                playbackParameters,
                bufferedPositionUs,
                positionUs,
                totalBufferedDurationUs,
                isOffloadSchedulingEnabled,
                isSleeping);
    }

    /**
     * Takes the state as a bare int with no range check; createInitial starts it at 1. The error,
     * loading flag and playWhenReady stay as they are.
     */
    @CheckResult
    public PlaybackInfo2 withPlaybackState(int playbackState) {
        return new PlaybackInfo2(
                timeline,
                periodId,
                startPositionUs,
                durationUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                staticMetadata,
                loadingPeriodId,
                playWhenReady,
                playbackSuppressionReason,
                playbackParameters,
                bufferedPositionUs,
                positionUs,
                totalBufferedDurationUs,
                isOffloadSchedulingEnabled,
                isSleeping);
    }

}
