package com.baidu.media;

/**
 * Changes a live particle over its life (ParticleEmitter applies every modifier on each update).
 * The time passed is the particle's own age in milliseconds.
 */
public interface ParticleModifier {
    void apply(AnimatedBitmap particle, long time);
}
