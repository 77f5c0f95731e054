package com.baidu.media;

import java.util.Random;

/**
 * Gives each particle a constant acceleration (pixels per ms squared) of a random value in
 * [minAcceleration, maxAcceleration] along a random direction in [minAngle, maxAngle] degrees
 * (0 points right, 90 points down).
 */
public class AccelerationInitializer implements ParticleInitializer {
    private final float minAcceleration;
    private final float maxAcceleration;
    private final int minAngle;
    private final int maxAngle;

    public AccelerationInitializer(float minAcceleration, float maxAcceleration, int minAngle, int maxAngle) {
        this.minAcceleration = minAcceleration;
        this.maxAcceleration = maxAcceleration;
        this.minAngle = Math.min(minAngle, maxAngle);
        this.maxAngle = Math.max(minAngle, maxAngle);
    }

    @Override
    public void initialize(AnimatedBitmap particle, Random random) {
        float value = this.minAcceleration + random.nextFloat() * (this.maxAcceleration - this.minAcceleration);
        int angle = this.maxAngle == this.minAngle ? this.minAngle : this.minAngle + random.nextInt(this.maxAngle - this.minAngle + 1);
        double radians = Math.toRadians(angle);
        particle.accelerationX = (float) (value * Math.cos(radians));
        particle.accelerationY = (float) (value * Math.sin(radians));
    }
}
