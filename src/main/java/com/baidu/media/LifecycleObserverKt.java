/*
 * Static counterparts of the six DefaultLifecycleObserver callbacks, from create to destroy. Each
 * takes the observer and the owner as explicit parameters.
 */
package com.baidu.media;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.Intrinsics;

/**
 * Each method only passes owner to Intrinsics.checkNotNullParameter under the name "owner". The observer is not used, and no
 * lifecycle action is taken.
 */
public final class LifecycleObserverKt {
    /**
     * Only owner is passed to the check; observer is accepted without any check or use, and the
     * same holds for the five methods below.
     */
    public static final void onCreate(
            DefaultLifecycleObserver observer, LifecycleOwner owner
    ) {
        Intrinsics.checkNotNullParameter(owner, "owner");
    }

    public static final void onStart(
            DefaultLifecycleObserver observer, LifecycleOwner owner
    ) {
        Intrinsics.checkNotNullParameter(owner, "owner");
    }

    public static final void onResume(
            DefaultLifecycleObserver observer, LifecycleOwner owner
    ) {
        Intrinsics.checkNotNullParameter(owner, "owner");
    }

    public static final void onPause(
            DefaultLifecycleObserver observer, LifecycleOwner owner
    ) {
        Intrinsics.checkNotNullParameter(owner, "owner");
    }

    public static final void onStop(
            DefaultLifecycleObserver observer, LifecycleOwner owner
    ) {
        Intrinsics.checkNotNullParameter(owner, "owner");
    }

    public static final void onDestroy(
            DefaultLifecycleObserver observer, LifecycleOwner owner
    ) {
        Intrinsics.checkNotNullParameter(owner, "owner");
    }
}
