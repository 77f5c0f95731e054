/*
 * Decides whether a feature is on from NetworkUtils2.hasFlag and a stored boolean preference; the
 * result is true when the flag is absent.
 */
package com.baidu.media;

import android.content.Context;

public class PlaybackFlags {
    // Cached result for network type 1: -1 unknown, 1 enabled, 2 disabled
    public static int featureState = -1;

    public static boolean isFeatureEnabled(Context context) {
        if (context == null) {
            return false;
        }
        int connectivity = NetworkUtils2.getNetworkType(context);
        // Only network type 1 reads or writes the cache, so other types recompute on every call.
        if (connectivity == 1) {
            if (featureState != -1) {
                return featureState == 1;
            }
        }
        boolean flagPresent = NetworkUtils2.hasFlag(context, ".ffnpp");
        boolean enabled = !flagPresent;
        if (connectivity == 1) {
            // When the flag is present and the preference is true, the flag is reset and the
            // result becomes enabled.
            if (flagPresent && PrefsManager.getPrefs(context).preferences.getBoolean("s_a_pl", false) && flagPresent) {
                NetworkUtils2.setFlag(context, ".ffnpp", 0);
                enabled = true;
            }
            if (enabled) {
                featureState = 1;
            } else {
                featureState = 2;
            }
        }
        return enabled;
    }
}
