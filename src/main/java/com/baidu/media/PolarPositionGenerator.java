/*
 * Gives each particle a random velocity in polar form: a speed between the two radii and a
 * whole-degree angle drawn from the normalized range, converted to x and y components.
 */
package com.baidu.media;

import java.util.Random;

public class PolarPositionGenerator implements ParticleInitializer {
    private float maxRadius;
    private float minRadius;
    private int maxAngle;
    private int minAngle;

    public PolarPositionGenerator(float f, float f2, int i, int i2) {
        this.minRadius = f;
        this.maxRadius = f2;
        this.minAngle = i;
        this.maxAngle = i2;
        // Negative angles are raised by 360 until non-negative, then reversed bounds are swapped,
        // e.g. (-90, 45) becomes (270, 45) and then (45, 270).
        while (true) {
            int i3 = this.minAngle;
            if (i3 >= 0) {
                break;
            }
            this.minAngle = i3 + 360;
        }
        while (true) {
            int i4 = this.maxAngle;
            if (i4 < 0) {
                this.maxAngle = i4 + 360;
            } else {
                int i5 = this.minAngle;
                if (i5 > i4) {
                    this.minAngle = i4;
                    this.maxAngle = i5;
                    return;
                }
                return;
            }
        }
    }

    @Override
    public void initialize(AnimatedBitmap animatedBitmap, Random random) {
        float nextFloat = (random.nextFloat() * (this.maxRadius - this.minRadius)) + this.minRadius;
        // nextInt excludes its bound, so maxAngle itself is never drawn; equal bounds skip
        // nextInt, which rejects a range of zero.
        int nextInt = this.maxAngle != this.minAngle ? random.nextInt(this.maxAngle - this.minAngle) + this.minAngle : this.minAngle;
        double d = nextFloat;
        double d2 = (float) ((nextInt * 3.141592653589793d) / 180.0d);
        animatedBitmap.velocityX = (float) (Math.cos(d2) * d);
        animatedBitmap.velocityY = (float) (d * Math.sin(d2));
    }
}
