package com.baidu.media;

import java.util.Random;

/**
 * Sets a particle's starting values (speed, rotation, scale, acceleration) when ParticleEmitter
 * takes it from the pool.
 */
public interface ParticleInitializer {
    void initialize(AnimatedBitmap particle, Random random);
}
