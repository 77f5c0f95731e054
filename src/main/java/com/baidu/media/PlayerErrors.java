/*
 * Static helper that returns the player's current error, or null as the annotation allows.
 */
package com.baidu.media;

import androidx.annotation.Nullable;
import androidx.media3.common.PlaybackException;
import androidx.media3.exoplayer.ExoPlayer;

public final class PlayerErrors {

    @Nullable
    public static PlaybackException getPlayerError(ExoPlayer player) {
        return player.getPlayerError();
    }

}
