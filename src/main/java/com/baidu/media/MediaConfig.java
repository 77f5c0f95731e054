/*
 * Holds global tuning values as public static mutable fields, with nested classes grouping the
 * frame limits and scale deltas; code reads or overwrites them directly, with no synchronization.
 */
package com.baidu.media;

public class MediaConfig {

    public static boolean enabled;

    public static float minScale = 0.3F;
    public static float maxSize = 256F;
    public static int retryCount = 20;

    public static class FrameConfig {

        public static int maxCount = 8;
        public static int maxDuration = 120;

    }

    public static class ScaleConfig {

        public static float minDelta = 1F;
        public static float maxDelta = 10F;
    }


}
