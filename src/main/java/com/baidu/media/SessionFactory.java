/*
 * An immutable content model holding a name, two float keyframe animations and a transform, all
 * exposed through getters. createSession passes this model, together with the drawable and the
 * layer, to a new ShapeRepeater.
 */
package com.baidu.media;

import androidx.annotation.Nullable;

public class SessionFactory implements ContentModel {
    private final String name;
    private final FloatKeyframeAnimation encoder;
    private final FloatKeyframeAnimation decoder;
    private final AnimatableTransform config;

    public SessionFactory(String name, FloatKeyframeAnimation encoder, FloatKeyframeAnimation decoder, AnimatableTransform config) {
        this.name = name;
        this.encoder = encoder;
        this.decoder = decoder;
        this.config = config;
    }

    public AnimatableTransform getConfig() {
        return this.config;
    }

    @Override
    @Nullable
    public Content2 createSession(LottieDrawable lottieDrawable, BaseLayer3 baseLayer) {
        return new ShapeRepeater(lottieDrawable, baseLayer, this);
    }

    public String getName() {
        return this.name;
    }

    public FloatKeyframeAnimation getEncoder() {
        return this.encoder;
    }

    public FloatKeyframeAnimation getDecoder() {
        return this.decoder;
    }
}
