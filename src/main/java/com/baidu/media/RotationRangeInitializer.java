package com.baidu.media;

import java.util.Random;

/**
 * Gives each particle a starting rotation in degrees, picked in [minAngle, maxAngle]
 * (equal bounds give that angle).
 */
public class RotationRangeInitializer implements ParticleInitializer {
    private final float minAngle;
    private final float maxAngle;

    public RotationRangeInitializer(float minAngle, float maxAngle) {
        this.minAngle = Math.min(minAngle, maxAngle);
        this.maxAngle = Math.max(minAngle, maxAngle);
    }

    @Override
    public void initialize(AnimatedBitmap particle, Random random) {
        particle.initialRotation = this.minAngle == this.maxAngle
                ? this.minAngle
                : this.minAngle + random.nextFloat() * (this.maxAngle - this.minAngle);
    }
}
