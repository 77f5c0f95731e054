/*
 * Swaps the particle's bitmap for the animation frame that matches its age, looping over the
 * frames, while AnimatedBitmap moves, turns and fades it and decides when it dies.
 */
package com.baidu.media;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * A particle of ParticleEmitter made from an AnimationDrawable: it shows the frame that matches
 * its age, looping over the frames' durations.
 */
public class AnimatedDrawableParticle extends AnimatedBitmap {
    private final AnimationDrawable animationDrawable;
    /**
     * Sum of every frame's duration in ms; it stays 0 when there are no frames.
     */
    private int totalDuration;

    public AnimatedDrawableParticle(AnimationDrawable animationDrawable) {
        this.animationDrawable = animationDrawable;
        // The first frame's bitmap is set here so that start() can size and centre the particle
        // before any update.
        Drawable first = animationDrawable.getNumberOfFrames() > 0 ? animationDrawable.getFrame(0) : null;
        if (first instanceof BitmapDrawable) {
            this.image = ((BitmapDrawable) first).getBitmap();
        }
        for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
            this.totalDuration += animationDrawable.getDuration(i);
        }
    }

    @Override
    public boolean update(long millis) {
        boolean alive = super.update(millis);
        // A zero total is skipped, since the modulo below would divide by zero.
        if (alive && this.totalDuration > 0) {
            // With frames of 100, 100 and 100 ms at age 350, position is 50, so frame 0 is shown.
            long position = (millis - this.startingMillis) % this.totalDuration;
            long elapsed = 0;
            for (int i = 0; i < this.animationDrawable.getNumberOfFrames(); i++) {
                elapsed += this.animationDrawable.getDuration(i);
                if (elapsed > position) {
                    Drawable frame = this.animationDrawable.getFrame(i);
                    // A frame that is not a bitmap leaves the previous image in place.
                    if (frame instanceof BitmapDrawable) {
                        this.image = ((BitmapDrawable) frame).getBitmap();
                    }
                    break;
                }
            }
        }
        return alive;
    }
}
