/*
 * Draws the contents that come before it in its group several times, each copy placed by the
 * repeater transform at its copy index plus offset and faded across the copies. The constructor
 * registers the copies, offset and transform animations on the layer and listens to them, so any
 * change redraws the drawable. process must run before getPath, drawWithMatrix, applyRectMatrix or
 * setContents, because it builds the repeaterContent group those methods use; until then
 * repeaterContent is null.
 */
package com.baidu.media;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

/**
 * Repeats the contents that precede it, each copy transformed and faded by the repeater transform.
 */
public class ShapeRepeater implements CanvasTransformer, Content,
        ChainProcessor, BaseKeyframeAnimation.AnimationListener, PathShapeContent {
    private final String name;
    private final LottieDrawable drawable;
    private final AnimatableTransform2 transform;
    private final BaseKeyframeAnimation<Float, Float> copies;
    private final BaseKeyframeAnimation<Float, Float> offset;

    private final Matrix transformMatrix = new Matrix();
    private final Path path = new Path();

    private StructTopShape repeaterContent;
    private final BaseLayer3 layer;

    public ShapeRepeater(LottieDrawable drawable, BaseLayer3 layer, SessionFactory shapeRepeater) {
        this.drawable = drawable;
        this.layer = layer;
        name = shapeRepeater.getName();
        copies = shapeRepeater.getEncoder().createAnimation();
        layer.addAnimation(copies);
        copies.addUpdateListener(this);

        offset = shapeRepeater.getDecoder().createAnimation();
        layer.addAnimation(offset);
        offset.addUpdateListener(this);

        transform = shapeRepeater.getConfig().createAnimation();
        transform.addAnimationsTo(layer);
        transform.addListener(this);
    }

    @Override
    public void applyRectMatrix(RectF bounds, Matrix value) {
        // Bounds come from the built group alone, not the repeated copies.
        repeaterContent.applyRectMatrix(bounds, value);
    }

    @Override
    public void process(ListIterator<Content2> iterator) {
        // when do nothing if repeater is already built.
        if (repeaterContent != null) {
            // Later calls keep the group built the first time.
            return;
        }

        // Move the iterator back to the repeater object.
        while(iterator.hasPrevious() && iterator.previous() != this) {
        }

        // With contents [A, B, R, C] and the iterator past C, the scan above stops after taking R;
        // this loop takes B then A and removes both, leaving [R, C], and the reverse restores the
        // order [A, B].
        List<Content2> contentsAfterMe = new ArrayList<>();
        while (iterator.hasPrevious()) {
            contentsAfterMe.add(iterator.previous());
            iterator.remove();
        }
        Collections.reverse(contentsAfterMe);
        repeaterContent = new StructTopShape(drawable, layer, "Repeater", contentsAfterMe, null);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Path getPath() {
        // Copies are counted as the truncated integer of the copies value: copies 3.7 with offset
        // 0.5 adds the content at progress 2.5, 1.5 and 0.5, and copies below 1 give an empty
        // path.
        Path content = repeaterContent.getPath();
        // The returned Path is the shared field, so the next call overwrites it.
        path.reset();

        float copies = this.copies.getValue();
        float offset = this.offset.getValue();
        for (int i = (int) copies - 1; i >= 0; i--) {
            transformMatrix.set(transform.getMatrixAtProgress(i + offset));
            path.addPath(content, transformMatrix);
        }
        return path;
    }

    @Override
    public void onValueChanged() {
        // Fired by changes to copies, offset or the transform.
        drawable.invalidateSelf();
    }

    @Override
    public <T> void addValueCallback(
            T property, @Nullable AnimatedValue<T> callback) {
        // The transform gets the first chance at the property; COPIES and OFFSET are then matched
        // by identity, and any other property is ignored.
        if (transform.setValueCallback(property, callback)) {
            return;
        }
        if (property == PropertyKeys.COPIES) {
            copies.setValueCallback((AnimatedValue<Float>) callback);
        } else if (property == PropertyKeys.OFFSET) {
            offset.setValueCallback((AnimatedValue<Float>) callback);
        }
    }

    @Override
    public void drawWithMatrix(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        final float copies = this.copies.getValue();
        final float offset = this.offset.getValue();
        // Both opacity values are percentages, scaled to 0..1 here.
        final float startOpacity = transform.getSkew().getValue() / 100f;
        final float endOpacity = transform.getSkewAngle().getValue() / 100f;

        // Copies are drawn from the highest index down, so copy 0 lands on top.
        for (int i = (int) copies - 1; i >= 0; i--) {
            transformMatrix.set(parentMatrix);
            transformMatrix.preConcat(transform.getMatrixAtProgress(i + offset));
            // The fraction i/copies selects the opacity between start and end: copies 4 gives
            // 0.75, 0.5, 0.25 and 0 for i = 3 down to 0, and the result is truncated to an int
            // alpha.
            final float newAlpha = parentAlpha * MathUtils3.lerp(startOpacity, endOpacity, i / copies);
            repeaterContent.drawWithMatrix(canvas, transformMatrix, (int) newAlpha);
        }
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath,
                               int depth,
                               List<KeyPath> accumulator,
                               KeyPath currentPartialKeyPath) {
        MathUtils3.addKeyPathIfMatches(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }


    @Override
    public void setContents(List<Content2> contentsBefore, List<Content2> contentsAfter) {
        // The repeater adds no contents of its own, so the built group receives the lists.
        repeaterContent.setContents(contentsBefore, contentsAfter);
    }
}
