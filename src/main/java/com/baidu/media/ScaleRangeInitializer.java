/*
 * Draws each particle's scale uniformly between the two bounds given at construction.
 */
package com.baidu.media;

import java.util.Random;

/**
 * Gives each particle a random scale in [minScale, maxScale].
 */
public class ScaleRangeInitializer implements ParticleInitializer {
    private final float minScale;
    private final float maxScale;

    public ScaleRangeInitializer(float minScale, float maxScale) {
        this.minScale = minScale;
        this.maxScale = maxScale;
    }

    @Override
    public void initialize(AnimatedBitmap particle, Random random) {
        // nextFloat lies in [0, 1), so bounds 0.5 and 1.5 with a draw of 0.25 give 0.75.
        particle.scale = this.minScale + random.nextFloat() * (this.maxScale - this.minScale);
    }
}
