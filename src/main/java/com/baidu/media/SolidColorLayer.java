/*
 * Strokes shapes with a colour driven by an animation and an optional colour filter that callers
 * can attach or clear at runtime. The constructor passes the stroke spec's cap, join, miter limit,
 * opacity, width and dash settings to BaseStrokeLayer. It then registers the colour animation with
 * the host layer. Each draw copies the current colour, and any filter, onto the paint before the
 * base class draws.
 */
package com.baidu.media;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;

import androidx.annotation.Nullable;

import com.baidu.hbx.$8sp;
import com.baidu.media.qf3;

public class SolidColorLayer extends BaseStrokeLayer {
    @Nullable
    private $8sp<ColorFilter, ColorFilter> colorFilterAnimation;
    private final $8sp<Integer, Integer> colorAnimation;
    private final BaseLayer3 animationHost;
    private final String layerName;

    public SolidColorLayer(qf3 drawable, BaseLayer3 layer, StrokeSpec strokeSpec) {
        super(drawable, layer, strokeSpec.getCapType().toPaintCap(), strokeSpec.getJoinType().toPaintJoin(),
            strokeSpec.getMiterLimit(), strokeSpec.getOpacity(), strokeSpec.getWidth(), strokeSpec.getDashPattern(), strokeSpec.getDashOffset());
        animationHost = layer;

        layerName = strokeSpec.getName();
        colorAnimation = strokeSpec.getColor().createAnimation();
        colorAnimation.ddddd(this);
        animationHost.addAnimation(colorAnimation);
    }

    @Override
    public String getName() {
        return layerName;
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable AnimatedValue<T> callback) {
        super.addValueCallback(property, callback);
        if (property == PropertyKeys.COLOR) {
            colorAnimation.zdgvp5f((AnimatedValue<Integer>) callback);
        } else if (property == PropertyKeys.COLOR_FILTER) {
            // A null callback has to clear the paint's filter right here. draw only sets a filter
            // while colorFilterAnimation is non-null, so the old filter would otherwise stay on
            // the paint.
            if (callback == null) {
                colorFilterAnimation = null;
                paint.setColorFilter(null);
            } else {
                colorFilterAnimation = new EmptyKeyframeAnimation<>((AnimatedValue<ColorFilter>) callback);
                colorFilterAnimation.ddddd(this);
                animationHost.addAnimation(colorFilterAnimation);
            }
        }
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        paint.setColor(colorAnimation.u7h());
        if (colorFilterAnimation != null) {
            paint.setColorFilter(colorFilterAnimation.u7h());
        }
        super.draw(canvas, parentMatrix, parentAlpha);
    }
}
