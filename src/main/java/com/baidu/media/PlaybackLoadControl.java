/*
 * Declares how a player drives buffering using ExoPlayer types. It covers lifecycle notices, the
 * track selection, the allocator and back-buffer retention. It also answers whether to keep
 * loading or to start playback, given the buffered duration and the playback speed.
 */
package com.baidu.media;

import com.google.android.exoplayer2.source.TrackGroupArray;

public interface PlaybackLoadControl {
    void onPrepared();

    void onTracksSelected(com.google.android.exoplayer2.Renderer[] renderers, TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.ExoTrackSelection[] trackSelections);

    void onStopped();

    void onReleased();

    com.google.android.exoplayer2.upstream.Allocator getAllocator();

    long getBackBufferDurationUs();

    boolean retainBackBufferFromKeyframe();

    boolean shouldContinueLoading(long playbackPositionUs, long bufferedDurationUs, float playbackSpeed);

    boolean shouldStartPlayback(long bufferedDurationUs, float playbackSpeed, boolean rebuffering, long targetOffsetUs);
}
