/*
 * Turns a transform model into keyframe animators for anchor point, position, scale, rotation and
 * opacity, plus up to two skew animators that exist only when the model supplies them. setProgress
 * sends one progress value to all of them. addAnimationsTo and addListener hook every present
 * animator into a layer or a listener. setValueCallback routes an override to the animator
 * matching a property key. getMatrix and getMatrixAtProgress read the current values into one
 * shared matrix.
 */
package com.baidu.media;

import android.graphics.Matrix;
import android.graphics.PointF;

import androidx.annotation.Nullable;

public class AnimatableTransform2 {

    /**
     * Shared by getMatrix and getMatrixAtProgress, which both reset and return this same instance,
     * so a matrix returned earlier changes on the next call to either.
     */
    private final Matrix matrix = new Matrix();

    private final KeyframeAnimator<?, PointF> position;
    private final KeyframeAnimator<PointF, PointF> anchorPoint;
    private final KeyframeAnimator<Size3, Size3> scale;
    private final KeyframeAnimator<Float, Float> rotation;
    private final KeyframeAnimator<Integer, Integer> opacity;

    /**
     * Null when the model has no such value; each use below checks for null first.
     */
    @Nullable
    private final KeyframeAnimator<?, Float> skew;
    @Nullable
    private final KeyframeAnimator<?, Float> skewAngle;

    public AnimatableTransform2(TransformModel transform) {
        anchorPoint = transform.getAnchor().createAnimation();
        position = transform.getPosition().createAnimation();
        scale = transform.getScale().createAnimation();
        rotation = transform.getRotation().createAnimation();
        opacity = transform.getOpacity().createAnimation();
        if (transform.getSkewAngle() != null) {
            skew = transform.getSkewAngle().createAnimation();
        } else {
            skew = null;
        }
        if (transform.getSkewAxis() != null) {
            skewAngle = transform.getSkewAxis().createAnimation();
        } else {
            skewAngle = null;
        }
    }

    /**
     * Get the matrix from the current value of the animatable values.
     */
    public Matrix getMatrix() {
        // The reset is needed because each step below pre-concatenates onto the current contents.
        matrix.reset();

        // With pre-concatenation, the step written last acts first on a point: anchor offset, then
        // scale, then rotation, then position. With anchor (10,10), scale 2 and position (100,0),
        // the point (10,10) moves to (0,0), stays at (0,0) after scaling, then lands at (100,0).
        PointF position = this.position.getValue();
        // Identity steps (zero offset, zero rotation, unit scale) are skipped because they would
        // not change the result.
        if (position.x != 0 || position.y != 0) {
            matrix.preTranslate(position.x, position.y);
        }
        float rotation = this.rotation.getValue();
        if (rotation != 0f) {
            matrix.preRotate(rotation);
        }
        Size3 scale = this.scale.getValue();
        if (scale.getWidth() != 1 || scale.getHeight() != 1) {
            matrix.preScale(scale.getWidth(), scale.getHeight());
        }
        PointF anchor = this.anchorPoint.getValue();
        if (anchor.x != 0 || anchor.y != 0) {
            matrix.preTranslate(-anchor.x, -anchor.y);
        }

        return matrix;
    }

    public void addAnimationsTo(AnimatedLayer layer) {
        layer.addAnimation(anchorPoint);
        layer.addAnimation(position);
        layer.addAnimation(scale);
        layer.addAnimation(rotation);
        layer.addAnimation(opacity);
        if (skew != null) {
            layer.addAnimation(skew);
        }
        if (skewAngle != null) {
            layer.addAnimation(skewAngle);
        }
    }

    /**
     * Matches the key by reference against the PropertyKeys constants and casts the callback to
     * that animator's value type, so each key must be paired with a callback of the matching type.
     * Returns false for an unknown key, or for a skew key whose animator is absent.
     */
    public <T> boolean setValueCallback(T property, @Nullable ValueCallback2<T> callback) {
        if (property == PropertyKeys.ANCHOR_POINT) {
            anchorPoint.setValueCallback((ValueCallback2<PointF>) callback);
        } else if (property == PropertyKeys.POSITION) {
            position.setValueCallback((ValueCallback2<PointF>) callback);
        } else if (property == PropertyKeys.SCALE) {
            scale.setValueCallback((ValueCallback2<Size3>) callback);
        } else if (property == PropertyKeys.ROTATION) {
            rotation.setValueCallback((ValueCallback2<Float>) callback);
        } else if (property == PropertyKeys.OPACITY) {
            opacity.setValueCallback((ValueCallback2<Integer>) callback);
        } else if (property == PropertyKeys.SKEW && skew != null) {
            skew.setValueCallback((ValueCallback2<Float>) callback);
        } else if (property == PropertyKeys.SKEW_ANGLE && skewAngle != null) {
            skewAngle.setValueCallback((ValueCallback2<Float>) callback);
        } else {
            return false;
        }
        return true;
    }

    public KeyframeAnimator<?, Integer> getOpacity() {
        return opacity;
    }

    /**
     * Registers the one listener on every present animator, so it fires when any component
     * changes.
     */
    public void addListener(KeyframeAnimator.UpdateListener listener) {
        anchorPoint.addUpdateListener(listener);
        position.addUpdateListener(listener);
        scale.addUpdateListener(listener);
        rotation.addUpdateListener(listener);
        opacity.addUpdateListener(listener);
        if (skew != null) {
            skew.addUpdateListener(listener);
        }
        if (skewAngle != null) {
            skewAngle.addUpdateListener(listener);
        }
    }

    public void setProgress(float progress) {
        anchorPoint.setProgress(progress);
        position.setProgress(progress);
        scale.setProgress(progress);
        rotation.setProgress(progress);
        opacity.setProgress(progress);
        if (skew != null) {
            skew.setProgress(progress);
        }
        if (skewAngle != null) {
            skewAngle.setProgress(progress);
        }
    }

    /**
     * Reads the current values and scales them by progress rather than seeking. Offset and
     * rotation grow linearly, while scale uses a power, so progress 0 gives factor 1 and scale 4
     * at progress 0.5 gives 2. Rotation pivots on the anchor point, which is not applied as an
     * offset here.
     */
    public Matrix getMatrixAtProgress(float progress) {
        PointF position = this.position.getValue();
        PointF anchor = this.anchorPoint.getValue();
        Size3 scale = this.scale.getValue();
        float rotation = this.rotation.getValue();
        matrix.reset();
        matrix.preTranslate(position.x * progress, position.y * progress);
        matrix.preScale(
                (float) Math.pow(scale.getWidth(), progress),
                (float) Math.pow(scale.getHeight(), progress));
        matrix.preRotate(rotation * progress, anchor.x, anchor.y);
        return matrix;
    }

    @Nullable
    public KeyframeAnimator<?, Float> getSkewAngle() {
        return skewAngle;
    }

    @Nullable
    public KeyframeAnimator<?, Float> getSkew() {
        return skew;
    }
}
