/*
 * Draws a stroke filled with an animated linear or radial gradient. Three keyframe animations, for
 * the color stops, start point and end point, are registered on the parent layer, which advances
 * them and notifies this object as listener. On each draw the stroke bounds are computed first. A
 * shader is then taken from a per-type cache keyed by the animations' quantized progress, or else
 * built from their current values. The base stroke draw then paints with that shader, and the
 * start and end points act as offsets from the bounds center.
 */
package com.baidu.media;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.collection.LongSparseArray;

public class GradientFillContent extends BaseStrokeContent {
    /**
     * Number of progress steps used in cache keys: the composition's frame count divided by 32 and
     * truncated, so 96 frames give 3 and 20 frames give 0.
     */
    private final int cacheSteps;
    private final BaseKeyframeAnimation<PointF, PointF> endPoint;
    private final BaseKeyframeAnimation<Gradient, Gradient> gradientColorAnimation;
    private final GradientType gradientType;
    private final String name;
    /**
     * Built shaders keyed by computeCacheKey; linear and radial shaders live in separate caches,
     * so a hit always returns the right shader type.
     */
    private final LongSparseArray<LinearGradient> linearGradientCache = new LongSparseArray<>();
    private final LongSparseArray<RadialGradient> radialGradientCache = new LongSparseArray<>();
    /**
     * Reused rectangle that computeBounds fills in draw and the gradient builders read.
     */
    private final RectF gradientBounds = new RectF();
    private final BaseKeyframeAnimation<PointF, PointF> startPoint;

    public GradientFillContent(AnimationDrawable2 animationDrawable, BaseLayer parent, GradientStroke gradientStroke) {
        super(animationDrawable, parent, gradientStroke.getCap().toPaintCap(), gradientStroke.getJoin().toPaintJoin(), gradientStroke.getMiterLimit(), gradientStroke.getOpacity(), gradientStroke.getWidth(), gradientStroke.getLineDashPattern(), gradientStroke.getDashOffset());
        this.name = gradientStroke.getName();
        this.gradientType = gradientStroke.getGradientType();
        this.cacheSteps = (int) (animationDrawable.getComposition().getDurationFrames() / 32.0f);
        this.gradientColorAnimation = gradientStroke.getGradientColor().createAnimation();
        // Adding the listener and registering the animation on the parent lets the parent layer
        // advance it and notify this content; the same pair of calls is repeated for both points.
        this.gradientColorAnimation.addUpdateListener(this);
        parent.addAnimation(this.gradientColorAnimation);
        this.startPoint = gradientStroke.getStartPoint().createAnimation();
        this.startPoint.addUpdateListener(this);
        parent.addAnimation(this.startPoint);
        this.endPoint = gradientStroke.getEndPoint().createAnimation();
        this.endPoint.addUpdateListener(this);
        parent.addAnimation(this.endPoint);
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // Bounds must be filled before the shader is fetched or built, because gradient
        // coordinates are taken from the bounds center.
        computeBounds(this.gradientBounds, parentMatrix);
        if (this.gradientType == GradientType.Linear) {
            this.paint.setShader(createLinearGradient());
        } else {
            this.paint.setShader(createRadialGradient());
        }
        // The base class strokes with paint, which now carries the chosen shader.
        super.draw(canvas, parentMatrix, parentAlpha);
    }

    /**
     * Rounds each animation's progress to a multiple of cacheSteps and folds the nonzero results
     * into a product hash. With cacheSteps 3, start progress 0.5 rounds to 2, giving 17*31*2 =
     * 1054; end progress 0 leaves 1054 unchanged; color progress 0.34 rounds to 1, giving 1054*31
     * = 32674. When cacheSteps is 0, every progress rounds to 0 and the key is always 17.
     */
    private int computeCacheKey() {
        int startPointProgress = Math.round(this.startPoint.getProgress() * this.cacheSteps);
        int endPointProgress = Math.round(this.endPoint.getProgress() * this.cacheSteps);
        int colorProgress = Math.round(this.gradientColorAnimation.getProgress() * this.cacheSteps);
        int hash = 17;
        if (startPointProgress != 0) {
            hash = 17 * 31 * startPointProgress;
        }
        if (endPointProgress != 0) {
            hash *= 31 * endPointProgress;
        }
        return colorProgress != 0 ? hash * 31 * colorProgress : hash;
    }

    private LinearGradient createLinearGradient() {
        int key = computeCacheKey();
        LinearGradient gradient = this.linearGradientCache.get(key);
        if (gradient != null) {
            return gradient;
        }
        PointF startPoint = this.startPoint.getValue();
        PointF endPoint = this.endPoint.getValue();
        Gradient gradientColor = this.gradientColorAnimation.getValue();
        // Each point is the bounds center plus the animated offset, truncated to int; CLAMP
        // extends the end colors beyond the two points.
        LinearGradient gradient2 = new LinearGradient((int) ((this.gradientBounds.left + (this.gradientBounds.width() / 2.0f)) + startPoint.x), (int) ((this.gradientBounds.top + (this.gradientBounds.height() / 2.0f)) + startPoint.y), (int) ((this.gradientBounds.left + (this.gradientBounds.width() / 2.0f)) + endPoint.x), (int) ((this.gradientBounds.top + (this.gradientBounds.height() / 2.0f)) + endPoint.y), gradientColor.getColors(), gradientColor.getPositions(), Shader.TileMode.CLAMP);
        this.linearGradientCache.put(key, gradient2);
        return gradient2;
    }

    private RadialGradient createRadialGradient() {
        int key = computeCacheKey();
        RadialGradient gradient = this.radialGradientCache.get(key);
        if (gradient != null) {
            return gradient;
        }
        PointF startPoint = this.startPoint.getValue();
        PointF endPoint = this.endPoint.getValue();
        Gradient gradientColor = this.gradientColorAnimation.getValue();
        int[] colors = gradientColor.getColors();
        float[] positions = gradientColor.getPositions();
        int startX = (int) ((this.gradientBounds.left + (this.gradientBounds.width() / 2.0f)) + startPoint.x);
        int startY = (int) ((this.gradientBounds.top + (this.gradientBounds.height() / 2.0f)) + startPoint.y);
        int endX = (int) ((this.gradientBounds.left + (this.gradientBounds.width() / 2.0f)) + endPoint.x);
        int endY = (int) ((this.gradientBounds.top + (this.gradientBounds.height() / 2.0f)) + endPoint.y);
        // The start point is the center and the radius is the start-to-end distance; for example,
        // start (10,10) and end (13,14) give a radius of 5.
        float radius = (float) Math.hypot(endX - startX, endY - startY);
        RadialGradient gradient2 = new RadialGradient(startX, startY, radius, colors, positions, Shader.TileMode.CLAMP);
        this.radialGradientCache.put(key, gradient2);
        return gradient2;
    }
}
