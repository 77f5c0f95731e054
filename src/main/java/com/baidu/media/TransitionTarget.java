package com.baidu.media;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * The view side of a {@link ResourceTransition}: gives the view being loaded into and its current drawable,
 * and lets a transition put a new drawable (e.g. a cross-fade) on it.
 */
public interface TransitionTarget {

    /** The view the resource is shown in, or null when the target has none. */
    @Nullable
    View getView();

    /** The drawable the view shows now, or null. */
    @Nullable
    Drawable getCurrentDrawable();

    /** Shows the given drawable in the view. */
    void setDrawable(Drawable drawable);
}
