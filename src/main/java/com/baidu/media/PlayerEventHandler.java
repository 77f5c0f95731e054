/*
 * Declares callbacks that receive the Player along with what changed, such as playback state,
 * loading, play-when-ready, parameters, or a position discontinuity's index and position, each
 * returning a boolean.
 */
package com.baidu.media;

import com.google.android.exoplayer2.Player;

public abstract interface PlayerEventHandler
{
  /**
   * Unlike the event callbacks, this and shouldContinue take no Player.
   */
  public abstract boolean isAvailable();

  public abstract boolean onLoadingChanged(Player player, boolean value);

  public abstract boolean onPlaybackParametersChanged(Player player, PlaybackParameters2 parameters);

  public abstract boolean onPlaybackStateChanged(Player player, int state);

  public abstract boolean onPlayWhenReadyChanged(Player player, boolean value);

  public abstract boolean onPlayerError(Player player);

  public abstract boolean onPositionDiscontinuity(Player player, int index, long position);

  public abstract boolean onRepeatModeChanged(Player player);

  public abstract boolean onSeekStarted(Player player);

  public abstract boolean onShuffleModeChanged(Player player, boolean value);

  public abstract boolean onTimelineChanged(Player player);

  public abstract boolean onTracksChanged(Player player);

  public abstract boolean shouldContinue();
}
