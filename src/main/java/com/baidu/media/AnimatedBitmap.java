package com.baidu.media;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.List;

/**
 * One particle of ParticleEmitter: a bitmap that moves from its emit point with a velocity and an
 * acceleration (pixels per ms), turns, scales and fades while its modifiers run, until its time to
 * live is over. ParticleField draws the live ones.
 */
public class AnimatedBitmap {
    protected Bitmap image;

    public float currentX;
    public float currentY;
    public float scale = 1.0f;
    public int alpha = 255;
    public float initialRotation = 0.0f;
    /** Degrees per second. */
    public float rotationSpeed = 0.0f;
    public float velocityX;
    public float velocityY;
    public float accelerationX;
    public float accelerationY;

    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint();
    private float initialX;
    private float initialY;
    private float rotation;
    private long timeToLive;
    protected long startingMillis;
    private int halfWidth;
    private int halfHeight;
    private List<ParticleModifier> modifiers;

    protected AnimatedBitmap() {
    }

    public AnimatedBitmap(Bitmap bitmap) {
        this.image = bitmap;
    }

    /** Back to the neutral state before the particle is emitted again. */
    public void reset() {
        this.scale = 1.0f;
        this.alpha = 255;
        this.initialRotation = 0.0f;
        this.rotationSpeed = 0.0f;
        this.velocityX = 0.0f;
        this.velocityY = 0.0f;
        this.accelerationX = 0.0f;
        this.accelerationY = 0.0f;
    }

    /** Places the particle's centre on the emit point (parent coordinates). */
    public void start(long timeToLive, float emitterX, float emitterY) {
        if (this.image != null) {
            this.halfWidth = this.image.getWidth() / 2;
            this.halfHeight = this.image.getHeight() / 2;
        }
        this.initialX = emitterX - this.halfWidth;
        this.initialY = emitterY - this.halfHeight;
        this.currentX = this.initialX;
        this.currentY = this.initialY;
        this.rotation = this.initialRotation;
        this.timeToLive = timeToLive;
    }

    /** Records the emitter time the particle was emitted at and the modifiers it runs. */
    public AnimatedBitmap withUpdaters(long startingMillis, List<ParticleModifier> modifiers) {
        this.startingMillis = startingMillis;
        this.modifiers = modifiers;
        return this;
    }

    /**
     * Moves the particle to emitter time millis. Returns false once its time to live is over (the
     * emitter then puts it back into the pool).
     */
    public boolean update(long millis) {
        long age = millis - this.startingMillis;
        if (age > this.timeToLive) {
            return false;
        }
        this.currentX = this.initialX + this.velocityX * age + 0.5f * this.accelerationX * age * age;
        this.currentY = this.initialY + this.velocityY * age + 0.5f * this.accelerationY * age * age;
        this.rotation = this.initialRotation + this.rotationSpeed * age / 1000.0f;
        if (this.modifiers != null) {
            for (int i = 0; i < this.modifiers.size(); i++) {
                this.modifiers.get(i).apply(this, age);
            }
        }
        return true;
    }

    public void draw(Canvas canvas) {
        if (this.image == null) {
            return;
        }
        this.matrix.reset();
        this.matrix.postRotate(this.rotation, this.halfWidth, this.halfHeight);
        this.matrix.postScale(this.scale, this.scale, this.halfWidth, this.halfHeight);
        this.matrix.postTranslate(this.currentX, this.currentY);
        this.paint.setAlpha(this.alpha);
        canvas.drawBitmap(this.image, this.matrix, this.paint);
    }
}
