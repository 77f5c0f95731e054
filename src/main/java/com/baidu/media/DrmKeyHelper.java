/*
 * Provides a key-restore hook for an ExoMediaDrm session that, as written, leaves the session
 * untouched.
 */
package com.baidu.media;

import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.drm.ExoMediaDrm;

public final class DrmKeyHelper {

    public static void restoreKeys(ExoMediaDrm mediaDrm, byte[] sessionId, PlayerId playerId) {
        // Intentionally does nothing.
    }
}
