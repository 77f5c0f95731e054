package com.baidu.media;

import androidx.annotation.Nullable;

/**
 * A layer of an animation that drives keyframe animators: a transform adds its animators to the
 * layer so that the layer advances them with its progress.
 */
public interface AnimatedLayer {

    /** Adds an animator for the layer to drive; null animators (absent properties) are ignored. */
    void addAnimation(@Nullable KeyframeAnimator<?, ?> animation);
}
