/*
 * Offers a static method named after each Player.Listener callback it covers, each taking the
 * listener plus that callback's arguments. Every body is empty, so calling any of them does
 * nothing: the listener is neither invoked nor read. No argument is checked, so null values pass
 * without error. The class is final and holds no fields or state.
 */
package com.baidu.media;

import androidx.annotation.Nullable;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.Cue;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.UnstableApi;

import java.util.List;

public final class PlayerListenerEvents {

    /**
     * Like every method here, this returns at once, and the volume is not range-checked.
     */
    public static void onVolumeChanged(Player.Listener listener, float volume) {}

    public static void onTimelineChanged(Player.Listener listener, Timeline timeline, int reason) {}

    /**
     * Members marked Deprecated and UnstableApi mirror Media3 listener callbacks that carry the
     * same markers. Because of the UnstableApi annotation, callers may need to opt in to unstable
     * Media3 API to use them without lint errors.
     */
    @Deprecated
    @UnstableApi
    public static void onCues(Player.Listener listener, List<Cue> cues) {}

    @Deprecated
    @UnstableApi
    public static void onLoadingChanged(Player.Listener listener, boolean isLoading) {}

    public static void onRenderedFirstFrame(Player.Listener listener) {}

    public static void onMediaMetadataChanged(Player.Listener listener, MediaMetadata mediaMetadata) {}

    public static void onPlaybackParametersChanged(Player.Listener listener, PlaybackParameters playbackParameters) {}

    public static void onAudioAttributesChanged(Player.Listener listener, AudioAttributes audioAttributes) {}

    public static void onSurfaceSizeChanged(Player.Listener listener, int width, int height) {}

    public static void onSeekBackIncrementChanged(Player.Listener listener, long seekBackIncrementMs) {}

    public static void onTrackSelectionParametersChanged(Player.Listener listener, TrackSelectionParameters parameters) {}

    public static void onAvailableCommandsChanged(Player.Listener listener, Player.Commands availableCommands) {}

    @Deprecated
    @UnstableApi
    public static void onSeekProcessed(Player.Listener listener) {}

    public static void onIsLoadingChanged(Player.Listener listener, boolean isLoading) {}

    /**
     * volume and muted arrive together, and both are ignored.
     */
    public static void onDeviceVolumeChanged(Player.Listener listener, int volume, boolean muted) {}

    @UnstableApi
    public static void onAudioSessionIdChanged(Player.Listener listener, int audioSessionId) {}

    public static void onIsPlayingChanged(Player.Listener listener, boolean isPlaying) {}

    /**
     * The error may be null, as the Nullable marker allows. onPlayerError below carries no such
     * marker.
     */
    public static void onPlayerErrorChanged(Player.Listener listener, @Nullable PlaybackException error) {}

    public static void onDeviceInfoChanged(Player.Listener listener, DeviceInfo deviceInfo) {}

    public static void onTracksChanged(Player.Listener listener, Tracks tracks) {}

    public static void onShuffleModeEnabledChanged(Player.Listener listener, boolean shuffleModeEnabled) {}

    public static void onPlaybackStateChanged(Player.Listener listener, int playbackState) {}

    public static void onVideoSizeChanged(Player.Listener listener, VideoSize videoSize) {}

    public static void onRepeatModeChanged(Player.Listener listener, int repeatMode) {}

    public static void onPlayWhenReadyChanged(Player.Listener listener, boolean playWhenReady, int reason) {}

    public static void onCueGroup(Player.Listener listener, CueGroup cueGroup) {}

    @UnstableApi
    public static void onMetadata(Player.Listener listener, Metadata metadata) {}

    @Deprecated
    @UnstableApi
    public static void onLegacyPositionDiscontinuity(Player.Listener listener, int reason) {}

    public static void onSkipSilenceEnabledChanged(Player.Listener listener, boolean skipSilenceEnabled) {}

    public static void onPlaylistMetadataChanged(Player.Listener listener, MediaMetadata mediaMetadata) {}

    /**
     * Takes both the old and new PositionInfo along with the reason, whereas
     * onLegacyPositionDiscontinuity takes only the reason.
     */
    public static void onPositionDiscontinuity(
            Player.Listener listener,
            Player.PositionInfo oldPosition,
            Player.PositionInfo newPosition,
            int reason) {}

    public static void onPlaybackSuppressionReasonChanged(Player.Listener listener, int reason) {}

    /**
     * Receives the player and its Events set in one call. Since the body is empty, no other method
     * here is triggered from it.
     */
    public static void onEvents(Player.Listener listener, Player player, Player.Events events) {}

    public static void onSeekForwardIncrementChanged(Player.Listener listener, long seekForwardIncrementMs) {}

    public static void onMaxSeekToPreviousPositionChanged(Player.Listener listener, long maxSeekToPreviousPositionMs) {}

    /**
     * The Nullable mediaItem and the int reason are accepted as given and ignored.
     */
    public static void onMediaItemTransition(Player.Listener listener, @Nullable MediaItem mediaItem, int reason) {}

    /**
     * Takes playWhenReady and playbackState together, which the methods above split into
     * onPlayWhenReadyChanged and onPlaybackStateChanged.
     */
    @Deprecated
    @UnstableApi
    public static void onPlayerStateChanged(Player.Listener listener, boolean playWhenReady, int playbackState) {}

    public static void onPlayerError(Player.Listener listener, PlaybackException error) {}
}
