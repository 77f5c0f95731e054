/*
 * Wraps the platform WindowInsetsAnimation constructor, which exists from Android API 30, and
 * passes the type mask, interpolator and duration in milliseconds unchanged.
 */
package com.baidu.media;

import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

/**
 * @brief WindowInsetsAnimation工厂类
 */
public final class WindowInsetsAnimationFactory {
    public static WindowInsetsAnimation createInsetsAnimation(
            int typeMask,
            Interpolator interpolator,
            long durationMillis
    ) {
        return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
    }
}
