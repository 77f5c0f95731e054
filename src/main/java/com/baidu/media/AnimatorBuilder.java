/*
 * Declares a chainable builder interface: every method except getAnimator and getTimeline returns
 * an AnimatorBuilder. It takes Animator instances with a parallel flag, repeat settings, events
 * and callbacks.
 */
package com.baidu.media;

import android.animation.Animator;
import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

public interface AnimatorBuilder {

    ValueAnimator getAnimator(int index);

    AnimatorBuilder appendAnimator(Animator value, boolean isParallel);

    AnimatorBuilder prependAnimator(Animator value, boolean isParallel);

    AnimatorBuilder setRepeat(int count, boolean autoReverse);

    AnimatorBuilder addEvent(@NonNull AnnotationBase event, int eventValue);

    AnimatorBuilder build();

    AnimatorBuilder addCallback(@NonNull AnimationCallback listener);

    @NonNull
    NestedScrollLayout getTimeline();
}
