package com.baidu.media;

import com.google.android.exoplayer2.n8x5i;

/**
 * Event hooks that each receive the player and return a boolean to the dispatcher. isAvailable and
 * shouldContinue take no event.
 */
public abstract interface PlayerEventHandler
{
  public abstract boolean isAvailable();

  public abstract boolean onLoadingChanged(n8x5i player, boolean value);

  public abstract boolean onPlaybackParametersChanged(n8x5i player, PlaybackParameters2 parameters);

  public abstract boolean onPlaybackStateChanged(n8x5i player, int state);

  public abstract boolean onPlayWhenReadyChanged(n8x5i player, boolean value);

  public abstract boolean onPlayerError(n8x5i player);

  public abstract boolean onPositionDiscontinuity(n8x5i player, int index, long position);

  public abstract boolean onRepeatModeChanged(n8x5i player);

  public abstract boolean onSeekStarted(n8x5i player);

  public abstract boolean onShuffleModeChanged(n8x5i player, boolean value);

  public abstract boolean onTimelineChanged(n8x5i player);

  public abstract boolean onTracksChanged(n8x5i player);

  public abstract boolean shouldContinue();
}
