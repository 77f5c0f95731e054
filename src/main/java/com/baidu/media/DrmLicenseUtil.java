/*
 * Reads a DRM session's key status map and turns two remaining-duration entries into a pair of
 * longs, falling back to one fixed value per entry.
 */
package com.baidu.media;

import android.util.Pair;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.drm.DrmSession;

import java.util.Map;

public final class DrmLicenseUtil {

    @Nullable
    public static Pair<Long, Long> getRemainingDurations(DrmSession drmSession) {
        Map<String, String> keyStatus = drmSession.queryKeyStatus();
        // A null status map gives null instead of a pair, so callers must check.
        if (keyStatus == null) {
            return null;
        }
        return new Pair<>(Long.valueOf(parseLongOrDefault(keyStatus, "LicenseDurationRemaining")), Long.valueOf(parseLongOrDefault(keyStatus, "PlaybackDurationRemaining")));
    }

    private static long parseLongOrDefault(Map<String, String> map, String str) {
        // Fallback returned when the map is null, the key is absent, or Long.parseLong rejects the
        // text, e.g. "12.5".
        long value = -9223372036854775807L;
        if (map == null) {
            return value;
        }
        try {
            String str2 = map.get(str);
            if (str2 != null) {
                value = Long.parseLong(str2);
            }
            return value;
        } catch (NumberFormatException unused) {
            return value;
        }
    }
}
