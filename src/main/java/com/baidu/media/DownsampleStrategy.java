/*
 * Turns a source image size and a requested size into a scale factor plus a sampling mode, with
 * each nested subclass giving one rule for both. The shared constants hold one instance of each
 * rule, and ClampedFit reuses the AUTOMATIC instance by delegation, so their results stay
 * consistent. The factor is requested over source, so values below 1 shrink the image. A cache
 * option key carries the chosen strategy and falls back to FILL_SIZE.
 */
package com.baidu.media;

public abstract class DownsampleStrategy {
    // 采样控制
    public enum SampleMode {
        MEMORY,
        QUALITY
    }

    /**
     * The implementations return target size divided by source size per dimension, so a result of
     * 0.25 means a quarter of the width and height.
     */
    public abstract float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight);

    public abstract SampleMode getSampleMode(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight);


    /**
     * The strategies hold no state and their constructors are package-private, so code outside the
     * package shares these instances.
     */
    public static final DownsampleStrategy NONE_STRATEGY = new PowerOfTwo();
    public static final DownsampleStrategy POWER_OF_TWO_FIT = new MemoryOnly();
    public static final DownsampleStrategy AUTOMATIC = new Automatic();
    public static final DownsampleStrategy CLAMPED_FIT = new ClampedFit();
    public static final DownsampleStrategy FILL_SIZE = new FillSize();
    public static final DownsampleStrategy NO_DOWNSAMPLE = new NoDownsample();
    public static final DownsampleStrategy DEFAULT_STRATEGY = FILL_SIZE;

    // Option key under which the strategy is stored, defaulting to DEFAULT_STRATEGY.
    public static final CacheOption<DownsampleStrategy> DOWNSAMPLE_STRATEGY_KEY =
            CacheOption.withValue(
                    "com.bumptech.glide.load.resource.bitmap.Downsampler.DownsampleStrategy", DEFAULT_STRATEGY);

    public static class PowerOfTwo extends DownsampleStrategy {
        PowerOfTwo() {
        }

        @Override
        public SampleMode getSampleMode(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            return SampleMode.QUALITY;
        }

        @Override
        public float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            // Integer division makes a factor of 0 whenever a requested side exceeds its source
            // side. For 1000x800 to 300x300, the result is min(800/300, 1000/300) = min(2, 3) = 2.
            int maxIntegerFactor = Math.min(sourceHeight / requestedHeight, sourceWidth / requestedWidth);
            if (maxIntegerFactor == 0) {
                return 1f;
            } else {
                // Rounds down to a power of two. A factor of 2 gives 1/2, and a factor of 3 would
                // give 1/2 as well.
                int lesserOrEqualSampleSize = Integer.highestOneBit(maxIntegerFactor);
                return 1f / lesserOrEqualSampleSize;
            }
        }
    }

    public static class MemoryOnly extends DownsampleStrategy {
        MemoryOnly() {
        }

        @Override
        public SampleMode getSampleMode(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            return SampleMode.MEMORY;
        }

        @Override
        public float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            // Takes the larger ratio and rounds it up. For 1000x800 to 300x300, that is
            // ceil(max(2.67, 3.33)) = 4.
            int powerFactor = (int) Math.ceil(Math.max((float) sourceHeight / requestedHeight,
                    (float) sourceWidth / requestedWidth));
            // Math.max keeps the divisor at least 1 when powerFactor is 0.
            int lesserOrEqualSampleSize = Math.max(1,
                    Integer.highestOneBit(powerFactor));
            // Round the sample size up to the next power of two.
            return lesserOrEqualSampleSize < powerFactor ? 1f / (2 * lesserOrEqualSampleSize) : 1f
                    / lesserOrEqualSampleSize;
        }
    }

    public static class FillSize extends DownsampleStrategy {
        FillSize() {
        }

        @Override
        public SampleMode getSampleMode(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            return SampleMode.QUALITY;
        }

        @Override
        public float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            // The larger ratio makes both requested sides covered, and it may exceed 1. For
            // 1000x800 to 300x300, max(0.3, 0.375) = 0.375, giving 375x300.
            return Math.max((float) requestedWidth / sourceWidth,
                    (float) requestedHeight / sourceHeight);
        }
    }

    // Uses AUTOMATIC but never scales up.
    public static class ClampedFit extends DownsampleStrategy {
        ClampedFit() {
        }

        @Override
        public SampleMode getSampleMode(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            float fitScaleFactor = getScaleFactor(sourceWidth, sourceHeight, requestedWidth, requestedHeight);
            // A factor of exactly 1 means no scaling, including when the clamp applied.
            if (fitScaleFactor == 1f) {
                return SampleMode.QUALITY;
            }
            return AUTOMATIC.getSampleMode(sourceWidth, sourceHeight, requestedWidth, requestedHeight);
        }

        @Override
        public float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            float fitScaleFactor = AUTOMATIC.getScaleFactor(sourceWidth, sourceHeight, requestedWidth,
                    requestedHeight);
            // For 200x100 to 400x400, AUTOMATIC gives min(2, 4) = 2, which is clamped here to 1.
            return Math.min(1f, fitScaleFactor);
        }
    }

    // Whether exact scaling is used instead of power-of-two sampling.
    static final boolean enabled = true;

    public static class Automatic extends DownsampleStrategy {
        Automatic() {
        }

        @Override
        public SampleMode getSampleMode(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            // The mode follows the same flag as getScaleFactor: exact scaling pairs with QUALITY.
            return enabled ? SampleMode.QUALITY : SampleMode.MEMORY;
        }

        @Override
        public float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            if (enabled) {
                // The smaller ratio fits the image inside the requested box. For 1000x800 to
                // 300x300, min(0.3, 0.375) = 0.3, giving 300x240.
                return Math.min((float) requestedWidth / sourceWidth,
                        (float) requestedHeight / sourceHeight);
            } else {
                int maxIntegerFactor = Math.max(sourceHeight / requestedHeight, sourceWidth / requestedWidth);
                if (maxIntegerFactor == 0) {
                    return 1f;
                } else {
                    int lesserOrEqualSampleSize = Integer.highestOneBit(maxIntegerFactor);
                    return 1f / lesserOrEqualSampleSize;
                }
            }
        }
    }

    public static class NoDownsample extends DownsampleStrategy {
        NoDownsample() {
        }

        @Override
        public SampleMode getSampleMode(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            return SampleMode.QUALITY;
        }

        @Override
        public float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            return 1f;
        }
    }

}
