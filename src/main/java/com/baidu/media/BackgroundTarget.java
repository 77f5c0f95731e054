package com.baidu.media;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * An image load target that is not a view (a view background, a request to clear ...): the
 * subclass receives the loaded resource, with the load's transition seen as a
 * {@link ResourceTransition}, and is told when the resource is cleared. Without a size the
 * original image size is loaded.
 */
public abstract class BackgroundTarget<Z> extends CustomTarget<Z> {

    public BackgroundTarget() {
        super();
    }

    public BackgroundTarget(int width, int height) {
        super(width, height);
    }

    @Override
    public final void onResourceReady(@NonNull Z resource, @Nullable Transition<? super Z> transition) {
        onResourceReady(resource, transition == null ? null : new TransitionAdapter<Z>(transition));
    }

    /**
     * The resource has loaded; the transition is null when the load has none.
     */
    public abstract void onResourceReady(@NonNull Z resource, @Nullable ResourceTransition<? super Z> transition);

    /** The image loader's transition seen as a {@link ResourceTransition}. */
    private static final class TransitionAdapter<R> implements ResourceTransition<R> {
        private final Transition<? super R> transition;

        TransitionAdapter(Transition<? super R> transition) {
            this.transition = transition;
        }

        @Override
        public boolean transition(R current, final TransitionTarget target) {
            return transition.transition(current, new Transition.ViewAdapter() {
                @Override
                public View getView() {
                    return target.getView();
                }

                @Override
                public Drawable getCurrentDrawable() {
                    return target.getCurrentDrawable();
                }

                @Override
                public void setDrawable(Drawable drawable) {
                    target.setDrawable(drawable);
                }
            });
        }
    }
}
