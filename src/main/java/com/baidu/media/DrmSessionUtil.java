package com.baidu.media;

import androidx.annotation.Nullable;
import androidx.media3.exoplayer.drm.DrmSession;

public final class DrmSessionUtil {

    /** Always reports that the session cannot be reused. */
    public static boolean canReuseSession(
            DrmSession currentSession) {
        return false;
    }


    /**
     * Replaces {@code session} with {@code replacementSession}, releasing {@code session} and
     * acquiring {@code replacementSession}. Null arguments may be passed to skip the release or
     * acquire step.
     */
    public static void replaceSession(
            @Nullable DrmSession session, @Nullable DrmSession replacementSession) {
        // When both are the same instance or both are null, no reference is acquired or released.
        if (session == replacementSession) {
            return;
        }
        // The replacement is acquired before the old session is released, so some reference is
        // held at every point of the swap.
        if (replacementSession != null) {
            replacementSession.acquire(
                    /* playbackEventDispatcher= */ null);
        }
        if (session != null) {
            session.release(/* playbackEventDispatcher= */ null);
        }
    }
}
