/*
 * Maps each request type to a new timeout object. NORMAL, IMAGE and any other value get
 * NetworkAwareRetryPolicy(10000, 20000, 0, 1.0f), while MULTIPART and DOWNLOAD share
 * TimeoutSetting(30000, 0, 1.0f).
 */
package com.baidu.media;

import androidx.annotation.NonNull;

public class RequestPolicies {

    public enum RequestType {
        NORMAL,
        IMAGE,
        MULTIPART,
        DOWNLOAD
    }

    /**
     * A null type makes the enum switch throw NullPointerException.
     */
    public static TimeoutSetting createPolicy(@NonNull RequestType type) {
        switch (type) {
            case NORMAL:
                return new NetworkAwareRetryPolicy(
                    10000,
                    20000,
                    0,
                    1.0f
                );

            case IMAGE:
                return new NetworkAwareRetryPolicy(
                    10000,
                    20000,
                    0,
                    1.0f
                );

            case MULTIPART:
            case DOWNLOAD:
                return new TimeoutSetting(
                    30000,
                    0,
                    1.0f
                );

            // Unreachable with the four current constants, but it would catch any constant added
            // later.
            default:
                return new NetworkAwareRetryPolicy(
                    10000,
                    20000,
                    0,
                    1.0f
                );
        }
    }
}
