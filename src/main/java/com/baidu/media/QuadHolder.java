/*
 * Groups two color values and two float values used by an animation. Any of the four may be null,
 * and all are fixed once the holder is built.
 */
package com.baidu.media;

import androidx.annotation.Nullable;

public class QuadHolder {
    @Nullable
    public final AnimatableColorValue first;
    @Nullable
    public final AnimatableColorValue second;
    @Nullable
    public final AnimatableFloatValue third;
    @Nullable
    public final AnimatableFloatValue fourth;

    public QuadHolder(@Nullable AnimatableColorValue first, @Nullable AnimatableColorValue second, @Nullable AnimatableFloatValue third, @Nullable AnimatableFloatValue fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
