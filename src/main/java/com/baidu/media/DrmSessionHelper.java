package com.baidu.media;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.drm.DrmSession;

/**
 * Helper for managing {@link DrmSession} instances.
 */
public final class DrmSessionHelper {

    /**
     * Replaces a {@link DrmSession}: the new session is acquired and the previous one is released.
     * Does nothing if both are the same session.
     *
     * @param previousSession The session being replaced.
     * @param newSession The new session.
     */
    public static void replaceSession(@Nullable DrmSession previousSession,
                                      @Nullable DrmSession newSession) {
        // Same instance, including both null: no acquire/release pair, so its reference count is
        // untouched.
        if (previousSession == newSession) {
            return;
        }
        // The new session is acquired before the previous one is released.
        if (newSession != null) {
            newSession.acquire(null);
        }
        if (previousSession != null) {
            previousSession.release(null);
        }
    }
}
