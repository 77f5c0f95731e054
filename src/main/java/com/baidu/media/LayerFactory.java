/*
 * Builds an optional tree node for a layer; create may return null.
 */
package com.baidu.media;

import androidx.annotation.Nullable;

public interface LayerFactory {
    @Nullable
    NamedTreeNode create(com.airbnb.lottie.ddddd lottie, AnimationContext animationContext, BaseLayer baseLayer);
}
