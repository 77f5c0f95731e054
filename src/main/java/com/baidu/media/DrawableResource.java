/*
 * Wraps one Drawable as a resource. initialize prepares the bitmap behind a BitmapDrawable, or the
 * first frame of a GifDrawable, for drawing. get returns a new Drawable built from the shared
 * constant state when there is one, and otherwise returns the wrapped instance itself.
 */
package com.baidu.media;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.gif.GifDrawable;

/**
 * A base {@link Resource2} class for {@link Drawable}s.
 *
 * @param <T> The type of {@link Drawable}.
 */
public abstract class DrawableResource<T extends Drawable> implements Resource2<T>, Initializable {
    protected final T drawable;

    public DrawableResource(T drawable) {
        this.drawable = Preconditions2.checkNotNull(drawable);
    }

    @Override
    public void initialize() {
        // Only these two drawable types are prepared; any other Drawable is left as it is.
        if (drawable instanceof BitmapDrawable) {
            ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
        } else if (drawable instanceof GifDrawable) {
            ((GifDrawable) drawable).getFirstFrame().prepareToDraw();
        }
    }

    @NonNull
    @Override
    public final T get() {
        Drawable.ConstantState constantState = drawable.getConstantState();
        // With no constant state no copy can be made, so every caller gets the same instance and
        // shares its mutable state.
        if (constantState == null) {
            return drawable;
        } else {
            return (T) constantState.newDrawable();
        }
    }
}
