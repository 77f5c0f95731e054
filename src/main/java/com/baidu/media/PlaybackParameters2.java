package com.baidu.media;

import androidx.annotation.Nullable;

/**
 * Playback speed and pitch of a player; {@link #DEFAULT} is normal speed and pitch (1, 1).
 */
public final class PlaybackParameters2 {

    public static final PlaybackParameters2 DEFAULT = new PlaybackParameters2(1f);

    /** The factor by which playback is sped up (must be > 0). */
    public final float speed;
    /** The factor by which pitch is scaled (must be > 0). */
    public final float pitch;

    /** Parameters with the given speed and normal pitch. */
    public PlaybackParameters2(float speed) {
        this(speed, 1f);
    }

    public PlaybackParameters2(float speed, float pitch) {
        if (speed <= 0 || pitch <= 0) {
            throw new IllegalArgumentException("speed and pitch must be > 0");
        }
        this.speed = speed;
        this.pitch = pitch;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PlaybackParameters2 other = (PlaybackParameters2) obj;
        return speed == other.speed && pitch == other.pitch;
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + Float.floatToRawIntBits(speed);
        result = 31 * result + Float.floatToRawIntBits(pitch);
        return result;
    }

    @Override
    public String toString() {
        return "PlaybackParameters(speed=" + speed + ", pitch=" + pitch + ")";
    }
}
