/*
 * Immutable once built: the Builder collects the values and build() copies them into a new
 * CamelConfig that has no setters, so changing settings means building and passing a new config.
 */
package com.syronix.camel;

/**
 * Capture settings of {@link ZybCameraView}: JPEG quality and the longest / shortest side the
 * written picture may have (0 = no limit). Built with {@link Builder}.
 */
public class CamelConfig {
    private final int jpegQuality;
    private final int maxSide;
    private final int minSide;

    private CamelConfig(Builder builder) {
        this.jpegQuality = builder.jpegQuality;
        this.maxSide = builder.maxSide;
        this.minSide = builder.minSide;
    }

    public int getJpegQuality() {
        return jpegQuality;
    }

    public int getMaxSide() {
        return maxSide;
    }

    public int getMinSide() {
        return minSide;
    }

    public static class Builder {
        /**
         * Used when setJpegQuality is never called; maxSide and minSide default to 0, meaning no
         * limit.
         */
        private int jpegQuality = 90;
        private int maxSide;
        private int minSide;

        public Builder setJpegQuality(int jpegQuality) {
            // Clamps to 1..100, so 0 becomes 1 and 150 becomes 100; the side setters store values
            // as given, and ZybCameraView treats a negative side like 0 (no limit).
            this.jpegQuality = Math.max(1, Math.min(100, jpegQuality));
            return this;
        }

        public Builder setMaxSide(int maxSide) {
            this.maxSide = maxSide;
            return this;
        }

        public Builder setMinSide(int minSide) {
            this.minSide = minSide;
            return this;
        }

        public CamelConfig build() {
            return new CamelConfig(this);
        }
    }
}
