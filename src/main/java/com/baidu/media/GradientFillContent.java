/*
 * Paints a gradient fill over the combined paths of the path contents that follow it in a layer.
 * The constructor builds keyframe animations for colours, opacity, start point and end point from
 * the FillContent, subscribes to each and registers each with the layer, so any value change
 * reaches onValueChanged and invalidates the drawable. setContents supplies the paths before
 * drawing. drawWithMatrix then rebuilds one path under the parent matrix, takes a linear or radial
 * shader from a cache keyed by getGradientHash, and draws the path with the animated opacity and
 * an optional colour filter.
 */
package com.baidu.media;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;

import java.util.ArrayList;
import java.util.List;

public class GradientFillContent implements CanvasTransformer, BaseKeyframeAnimation.Listener, PathShapeContent {
    /**
     * Shader caches keyed by getGradientHash widened to long, so equal bucketed progress reuses a
     * built shader instead of allocating a new one.
     */
    private final LongSparseArray<LinearGradient> linearGradientCache = new LongSparseArray<>();
    private final LongSparseArray<RadialGradient> radialGradientCache = new LongSparseArray<>();
    private final Matrix shaderMatrix = new Matrix();
    private final Path path = new Path();
    private final Paint paint = new Paint(1);
    private final RectF boundsRect = new RectF();
    /**
     * Path sources collected by setContents; every draw and every bounds query merges their paths
     * again.
     */
    private final List<Content> contents = new ArrayList<>();
    private final BaseLayer3 layer;
    @NonNull
    private final String name;
    private final LottieDrawable lottieDrawable;
    /**
     * Set only through addValueCallback for COLOR_FILTER; while it is null, drawWithMatrix sets no
     * filter.
     */
    @Nullable
    private BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;

    private final BaseKeyframeAnimation<Gradient, Gradient> colorsAnimation;
    private final BaseKeyframeAnimation<Integer, Integer> opacityAnimation;
    private final GradientType gradientType;
    private final BaseKeyframeAnimation<PointF, PointF> startPointAnimation;
    private final BaseKeyframeAnimation<PointF, PointF> endPointAnimation;
    private final int cacheSteps;

    public GradientFillContent(LottieDrawable lottieDrawable, BaseLayer3 layer, FillContent content) {
        this.layer = layer;
        this.name = content.getName();
        this.lottieDrawable = lottieDrawable;
        this.gradientType = content.getGradientType();
        this.path.setFillType(content.getFillType());
        // Composition duration divided by 32 and truncated; for example, a duration of 1000 gives
        // 31 buckets, so progress 0.5 maps to round(15.5) = 16.
        this.cacheSteps = (int) (lottieDrawable.getComposition().getDuration() / 32.0F);
        this.colorsAnimation = content.getGradientColor().createAnimation();
        this.colorsAnimation.addUpdateListener(this);
        layer.addAnimation(this.colorsAnimation);
        this.opacityAnimation = content.getOpacity().createAnimation();
        this.opacityAnimation.addUpdateListener(this);
        layer.addAnimation(this.opacityAnimation);
        this.startPointAnimation = content.getStartPoint().createAnimation();
        this.startPointAnimation.addUpdateListener(this);
        layer.addAnimation(this.startPointAnimation);
        this.endPointAnimation = content.getEndPoint().createAnimation();
        this.endPointAnimation.addUpdateListener(this);
        layer.addAnimation(this.endPointAnimation);
    }

    // Buckets the animation progress into cache steps so gradients can be reused.
    private int getGradientHash() {
        // With 31 steps, start progress 0.5 gives 16, end progress 0 gives 0 and colour progress
        // 1.0 gives 31. The hash is 17*31*16 = 8432; the end factor is skipped, and the colour
        // step gives 8432*31*31 = 8103152.
        int startPointProgress = Math.round(this.startPointAnimation.getProgress() * this.cacheSteps);
        int endPointProgress = Math.round(this.endPointAnimation.getProgress() * this.cacheSteps);
        int colorProgress = Math.round(this.colorsAnimation.getProgress() * this.cacheSteps);

        int hash;
        // A zero bucket leaves its factor out, so a single zero does not collapse the whole
        // product to 0.
        if (startPointProgress != 0) {
            hash = 17 * 31 * startPointProgress;
        } else {
            hash = 17;
        }

        if (endPointProgress != 0) {
            hash = hash * 31 * endPointProgress;
        }

        if (colorProgress != 0) {
            hash = hash * 31 * colorProgress;
        }

        return hash;
    }

    private RadialGradient getRadialGradient() {
        int hash = this.getGradientHash();
        // On a cache hit the stored shader is returned, and the current animation values are read
        // only on a miss.
        RadialGradient shader = this.radialGradientCache.get((long) hash);
        if (shader != null) {
            return shader;
        } else {
            PointF startPoint = this.startPointAnimation.getValue();
            PointF endPoint = this.endPointAnimation.getValue();
            Gradient gradient = this.colorsAnimation.getValue();
            int[] colors = gradient.getColors();
            float[] positions = gradient.getPositions();
            float x0 = startPoint.x;
            float y0 = startPoint.y;
            float x1 = endPoint.x;
            float y1 = endPoint.y;
            // The radius is the start-to-end distance, centred on the start point; start (0,0) and
            // end (3,4) give 5.
            float radius = (float) Math.hypot(x1 - x0, y1 - y0);
            // CLAMP extends the edge colours beyond the gradient's ends.
            shader = new RadialGradient(x0, y0, radius, colors, positions, Shader.TileMode.CLAMP);
            this.radialGradientCache.put((long) hash, shader);
            return shader;
        }
    }

    private LinearGradient getLinearGradient() {
        int hash = this.getGradientHash();
        LinearGradient gradient = this.linearGradientCache.get((long) hash);
        if (gradient != null) {
            return gradient;
        } else {
            PointF startPoint = this.startPointAnimation.getValue();
            PointF endPoint = this.endPointAnimation.getValue();
            Gradient gradientColor = this.colorsAnimation.getValue();
            int[] colors = gradientColor.getColors();
            float[] positions = gradientColor.getPositions();
            gradient = new LinearGradient(startPoint.x, startPoint.y, endPoint.x, endPoint.y, colors, positions, Shader.TileMode.CLAMP);
            this.linearGradientCache.put((long) hash, gradient);
            return gradient;
        }
    }

    @Override
    public void applyRectMatrix(RectF rect, Matrix matrix) {
        // Resetting first keeps paths from an earlier call from being added again.
        this.path.reset();

        for (int i = 0; i < this.contents.size(); ++i) {
            Content content = this.contents.get(i);
            this.path.addPath(content.getPath(), matrix);
        }

        this.path.computeBounds(rect, false);
        // Outsets the bounds by 1 on every side, so (0,0,10,10) becomes (-1,-1,11,11).
        rect.set(rect.left - 1.0F, rect.top - 1.0F, rect.right + 1.0F, rect.bottom + 1.0F);
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public void onValueChanged() {
        this.lottieDrawable.invalidateSelf();
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable AnimatedValue<T> callback) {
        // Only COLOR_FILTER is handled and other properties are ignored. A null callback clears
        // the paint's filter at once, because drawWithMatrix sets a filter only when an animation
        // exists.
        if (property == PropertyKeys.COLOR_FILTER) {
            if (callback == null) {
                this.colorFilterAnimation = null;
                this.paint.setColorFilter(null);
            } else {
                // Registered like the other animations, so changes to this value also invalidate
                // the drawable.
                this.colorFilterAnimation = new EmptyKeyframeAnimation<>(callback);
                this.colorFilterAnimation.addUpdateListener(this);
                this.layer.addAnimation(this.colorFilterAnimation);
            }
        }
    }

    @Override
    public void drawWithMatrix(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        Tracing.beginSection("GradientFillContent#draw");
        this.path.reset();

        for (int i = 0; i < this.contents.size(); ++i) {
            Content content = this.contents.get(i);
            this.path.addPath(content.getPath(), parentMatrix);
        }

        this.path.computeBounds(this.boundsRect, false);
        Shader localShader;
        if (this.gradientType == GradientType.Linear) {
            localShader = this.getLinearGradient();
        } else {
            localShader = this.getRadialGradient();
        }

        // Gradient points are in content coordinates while the path was transformed by
        // parentMatrix, so the shader gets the same matrix to line up with the path.
        this.shaderMatrix.set(parentMatrix);
        localShader.setLocalMatrix(this.shaderMatrix);
        this.paint.setShader(localShader);
        if (this.colorFilterAnimation != null) {
            this.paint.setColorFilter(this.colorFilterAnimation.getValue());
        }

        // Combines the parent alpha (0 to 255) with the opacity (a percent); parentAlpha 128 and
        // opacity 50 give 128/255*50/100*255 = 64, which is then clamped to 0..255.
        int alpha = (int) ((float) parentAlpha / 255.0F * (float) this.opacityAnimation.getValue().intValue() / 100.0F * 255.0F);
        this.paint.setAlpha(GeometryUtils2.clampInt(alpha, 0, 255));
        canvas.drawPath(this.path, this.paint);
        Tracing.endSection("GradientFillContent#draw");
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        GeometryUtils2.addKeyPathIfMatches(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    public void setContents(List<Content2> contentsBefore, List<Content2> contentsAfter) {
        // Only contentsAfter is scanned, and only Content instances, which supply getPath, are
        // appended.
        for (int i = 0; i < contentsAfter.size(); ++i) {
            Content2 content = contentsAfter.get(i);
            if (content instanceof Content) {
                this.contents.add((Content) content);
            }
        }

    }
}
