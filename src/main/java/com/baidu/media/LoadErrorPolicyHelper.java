/*
 * Declares one static helper taking a Media3 load error handling policy and a delay value.
 */
package com.baidu.media;

import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;

public final class LoadErrorPolicyHelper {

    public static void applyLoadRetryDelay(
            LoadErrorHandlingPolicy policy,
            long delayMs) {
    }
}
