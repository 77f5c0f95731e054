/*
 * Loads a drawable into a view's background through Glide, sized to the view's measured width and
 * height, either center-cropped with an optional blur or with rounding on each corner. Both public
 * methods follow one shape: a PatchProxy.proxy check that can end the call early, a choice of
 * pipeline by whether the radius values are exactly zero, then a choice between loading now and
 * waiting for layout. When the view reports zero measured width and height, a one-shot layout
 * listener defers the request and reads the measured size inside its callback. Each request
 * targets an anonymous BackgroundTarget whose typed onResourceReady sets the result as the view
 * background; the untyped overload casts and forwards to it.
 */
package com.baidu.media;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Has only static entry points and no instance fields, so the one piece of state these calls share
 * is the static changeQuickRedirect.
 */
public class ViewBackgroundLoader {
    /**
     * Passed as the redirect argument to the PatchProxy.proxy checks in the two static methods;
     * this code only reads it and never assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Picks a pipeline by whether radius is exactly 0.0f: zero gives asDrawable with
     * CenterCropTransform only, anything else adds BlurTransform after it. Nothing is returned;
     * the background changes later, when Glide delivers the result to the target.
     */
    public static void setBlurBackground(final View view, final Drawable resource, final float radius) {
        // If PatchProxy.proxy reports isSupported, the method returns before any Glide work; the
        // Object and Class arrays mirror the parameters in order, with radius boxed through
        // Float.valueOf.
        if (PatchProxy.proxy(new Object[]{view, resource, Float.valueOf(radius)}, null, changeQuickRedirect, true, 44325, new Class[]{View.class, Drawable.class, float.class}, void.class).isSupported) {
            return;
        }
        // Float == treats -0.0f as equal to 0.0f, so a negative zero also takes this plain path,
        // while NaN fails the test and falls through to the blur path below.
        if (0.0f == radius) {
            // Not laid out yet: wait for the first layout so the target size is known
            if (view.getMeasuredWidth() == 0 && view.getMeasuredHeight() == 0) {
                // The listener is called on every layout change until it is removed; unless the
                // PatchProxy check ends the call early, the first call removes it, so repeated
                // layouts start just one request.
                view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    // This anonymous listener declares its own changeQuickRedirect, which hides
                    // the outer field, so the check in onLayoutChange reads this one and passes
                    // this as the instance.
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        // Boxes all nine layout coordinates; if the check is supported the
                        // listener returns while still registered, so it runs again on the next
                        // layout change.
                        if (PatchProxy.proxy(new Object[]{v, Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom), Integer.valueOf(oldLeft), Integer.valueOf(oldTop), Integer.valueOf(oldRight), Integer.valueOf(oldBottom)}, this, changeQuickRedirect, false, 44327, new Class[]{View.class, int.class, int.class, int.class, int.class, int.class, int.class, int.class, int.class}, void.class).isSupported) {
                            return;
                        }
                        // Removing before loading means a later layout pass, such as one after a
                        // resize, starts no new request; the size used is whatever was measured at
                        // this first layout.
                        view.removeOnLayoutChangeListener(this);
                        // The measured width and height are read here, after layout, not captured
                        // when setBlurBackground was called, when both were 0.
                        Glide.with(view).asDrawable().load(resource).transform(new CenterCropTransform()).override(view.getMeasuredWidth(), view.getMeasuredHeight()).into(new BackgroundTarget() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            // Left empty: when Glide clears this target, whatever background was
                            // set stays on the view and is not reset to the placeholder.
                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }

                            // Untyped form of the ready callback; it casts resource2 to Drawable
                            // and hands it to the typed overload, so a result that is not a
                            // Drawable would throw ClassCastException here.
                            @Override
                            public void onResourceReady(@NonNull Object resource2, @Nullable ResourceTransition transition) {
                                if (PatchProxy.proxy(new Object[]{resource2, transition}, this, changeQuickRedirect, false, 44329, new Class[]{Object.class, ResourceTransition.class}, void.class).isSupported) {
                                    return;
                                }
                                onResourceReady((Drawable) resource2, transition);
                            }

                            // Typed overload with its own PatchProxy check, which can still skip
                            // setting the background after the untyped form has forwarded here.
                            public void onResourceReady(@NonNull Drawable resource2, @Nullable ResourceTransition<? super Drawable> transition) {
                                if (PatchProxy.proxy(new Object[]{resource2, transition}, this, changeQuickRedirect, false, 44328, new Class[]{Drawable.class, ResourceTransition.class}, void.class).isSupported) {
                                    return;
                                }
                                // Glide calls target callbacks on the main thread, so setting the
                                // background from here touches the view on its own thread.
                                view.setBackground(resource2);
                            }
                        });
                    }
                });
                // Returning here keeps the deferred zero-radius case from also reaching the blur
                // branch below.
                return;
            } else {
                // Already measured, so the request starts now. Deferring needs both sizes to be 0,
                // so a view measured at 300 by 0 comes here and requests override(300, 0).
                Glide.with(view).asDrawable().load(resource).transform(new CenterCropTransform()).override(view.getMeasuredWidth(), view.getMeasuredHeight()).into(new BackgroundTarget() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    // View.setBackground exists from API 16 on, which this annotation records for
                    // lint.
                    @Override
                    @RequiresApi(api = 16)
                    public void onResourceReady(@NonNull Object resource2, @Nullable ResourceTransition transition) {
                        if (PatchProxy.proxy(new Object[]{resource2, transition}, this, changeQuickRedirect, false, 44331, new Class[]{Object.class, ResourceTransition.class}, void.class).isSupported) {
                            return;
                        }
                        onResourceReady((Drawable) resource2, transition);
                    }

                    @RequiresApi(api = 16)
                    public void onResourceReady(@NonNull Drawable resource2, @Nullable ResourceTransition<? super Drawable> transition) {
                        if (PatchProxy.proxy(new Object[]{resource2, transition}, this, changeQuickRedirect, false, 44330, new Class[]{Drawable.class, ResourceTransition.class}, void.class).isSupported) {
                            return;
                        }
                        view.setBackground(resource2);
                    }
                });
                return;
            }
        }
        // Reached only when radius is not exactly zero; it uses the same split between deferring
        // and loading now as the zero case.
        if (view.getMeasuredWidth() == 0 && view.getMeasuredHeight() == 0) {
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (PatchProxy.proxy(new Object[]{v, Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom), Integer.valueOf(oldLeft), Integer.valueOf(oldTop), Integer.valueOf(oldRight), Integer.valueOf(oldBottom)}, this, changeQuickRedirect, false, 44332, new Class[]{View.class, int.class, int.class, int.class, int.class, int.class, int.class, int.class, int.class}, void.class).isSupported) {
                        return;
                    }
                    // Detached first so that later layout passes do not start further blur
                    // requests.
                    view.removeOnLayoutChangeListener(this);
                    // Unlike the zero-radius path this calls load directly, without asDrawable,
                    // and applies CenterCropTransform then BlurTransform in that order. The (int)
                    // cast truncates toward zero: 2.9f blurs with 2, 0.5f reaches this branch yet
                    // passes 0, and -3.7f passes -3.
                    Glide.with(view).load(resource).transform(new CenterCropTransform(), new BlurTransform((int) radius)).override(view.getMeasuredWidth(), view.getMeasuredHeight()).into(new BackgroundTarget() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }

                        @Override
                        @RequiresApi(api = 16)
                        public void onResourceReady(@NonNull Object resource2, @Nullable ResourceTransition transition) {
                            if (PatchProxy.proxy(new Object[]{resource2, transition}, this, changeQuickRedirect, false, 44334, new Class[]{Object.class, ResourceTransition.class}, void.class).isSupported) {
                                return;
                            }
                            onResourceReady((Drawable) resource2, transition);
                        }

                        @RequiresApi(api = 16)
                        public void onResourceReady(@NonNull Drawable resource2, @Nullable ResourceTransition<? super Drawable> transition) {
                            if (PatchProxy.proxy(new Object[]{resource2, transition}, this, changeQuickRedirect, false, 44333, new Class[]{Drawable.class, ResourceTransition.class}, void.class).isSupported) {
                                return;
                            }
                            // Replaces any background already on the view, including one set by an
                            // earlier call to either method of this class.
                            view.setBackground(resource2);
                        }
                    });
                }
            });
        } else {
            // The view has a size, so the blur request starts at once with the measured size read
            // in this call.
            Glide.with(view).load(resource).transform(new CenterCropTransform(), new BlurTransform((int) radius)).override(view.getMeasuredWidth(), view.getMeasuredHeight()).into(new BackgroundTarget() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }

                @Override
                @RequiresApi(api = 16)
                public void onResourceReady(@NonNull Object resource2, @Nullable ResourceTransition transition) {
                    if (PatchProxy.proxy(new Object[]{resource2, transition}, this, changeQuickRedirect, false, 44336, new Class[]{Object.class, ResourceTransition.class}, void.class).isSupported) {
                        return;
                    }
                    onResourceReady((Drawable) resource2, transition);
                }

                @RequiresApi(api = 16)
                public void onResourceReady(@NonNull Drawable resource2, @Nullable ResourceTransition<? super Drawable> transition) {
                    if (PatchProxy.proxy(new Object[]{resource2, transition}, this, changeQuickRedirect, false, 44335, new Class[]{Drawable.class, ResourceTransition.class}, void.class).isSupported) {
                        return;
                    }
                    view.setBackground(resource2);
                }
            });
        }
    }

    /**
     * Corner radii run clockwise from top-left. If all four are exactly 0, the image loads
     * untransformed. Otherwise Glide's GranularRoundedCorners gets all four values (px), including any zeros
     * among them.
     */
    public static void setCornerBackground(final View view, final Drawable resource, final float topLeftRadius, final float topRightRadius, final float bottomRightRadius, final float bottomLeftRadius) {
        // As in setBlurBackground, a supported PatchProxy result ends the call; all four radii are
        // boxed in parameter order.
        if (PatchProxy.proxy(new Object[]{view, resource, Float.valueOf(topLeftRadius), Float.valueOf(topRightRadius), Float.valueOf(bottomRightRadius), Float.valueOf(bottomLeftRadius)}, null, changeQuickRedirect, true, 44326, new Class[]{View.class, Drawable.class, float.class, float.class, float.class, float.class}, void.class).isSupported) {
            return;
        }
        // Exact float equality: a radius of 0.001f on any one corner moves the call to the
        // rounding path below, while -0.0f still counts as zero.
        if (0.0f == topLeftRadius && 0.0f == topRightRadius && 0.0f == bottomRightRadius && 0.0f == bottomLeftRadius) {
            // Both measured sizes 0 means the view has no usable size yet, so the load waits for
            // the first layout change.
            if (view.getMeasuredWidth() == 0 && view.getMeasuredHeight() == 0) {
                view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        if (PatchProxy.proxy(new Object[]{v, Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom), Integer.valueOf(oldLeft), Integer.valueOf(oldTop), Integer.valueOf(oldRight), Integer.valueOf(oldBottom)}, this, changeQuickRedirect, false, 44337, new Class[]{View.class, int.class, int.class, int.class, int.class, int.class, int.class, int.class, int.class}, void.class).isSupported) {
                            return;
                        }
                        view.removeOnLayoutChangeListener(this);
                        // No transform at all; the drawable is only sized by override to the width
                        // and height measured at this layout.
                        Glide.with(view).load(resource).override(view.getMeasuredWidth(), view.getMeasuredHeight()).into(new BackgroundTarget() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }

                            @Override
                            @RequiresApi(api = 16)
                            public void onResourceReady(@NonNull Object resource2, @Nullable ResourceTransition transition) {
                                if (PatchProxy.proxy(new Object[]{resource2, transition}, this, changeQuickRedirect, false, 44339, new Class[]{Object.class, ResourceTransition.class}, void.class).isSupported) {
                                    return;
                                }
                                onResourceReady((Drawable) resource2, transition);
                            }

                            @RequiresApi(api = 16)
                            public void onResourceReady(@NonNull Drawable resource2, @Nullable ResourceTransition<? super Drawable> transition) {
                                if (PatchProxy.proxy(new Object[]{resource2, transition}, this, changeQuickRedirect, false, 44338, new Class[]{Drawable.class, ResourceTransition.class}, void.class).isSupported) {
                                    return;
                                }
                                view.setBackground(resource2);
                            }
                        });
                    }
                });
                return;
            } else {
                // Immediate untransformed load for a view that already has a size; the return
                // after it skips the rounding code.
                Glide.with(view).load(resource).override(view.getMeasuredWidth(), view.getMeasuredHeight()).into(new BackgroundTarget() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    @RequiresApi(api = 16)
                    public void onResourceReady(@NonNull Object resource2, @Nullable ResourceTransition transition) {
                        if (PatchProxy.proxy(new Object[]{resource2, transition}, this, changeQuickRedirect, false, 44341, new Class[]{Object.class, ResourceTransition.class}, void.class).isSupported) {
                            return;
                        }
                        onResourceReady((Drawable) resource2, transition);
                    }

                    @RequiresApi(api = 16)
                    public void onResourceReady(@NonNull Drawable resource2, @Nullable ResourceTransition<? super Drawable> transition) {
                        if (PatchProxy.proxy(new Object[]{resource2, transition}, this, changeQuickRedirect, false, 44340, new Class[]{Drawable.class, ResourceTransition.class}, void.class).isSupported) {
                            return;
                        }
                        view.setBackground(resource2);
                    }
                });
                return;
            }
        }
        // From here on at least one corner radius is non-zero, so every request gets
        // GranularRoundedCorners.
        if (view.getMeasuredWidth() == 0 && view.getMeasuredHeight() == 0) {
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (PatchProxy.proxy(new Object[]{v, Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom), Integer.valueOf(oldLeft), Integer.valueOf(oldTop), Integer.valueOf(oldRight), Integer.valueOf(oldBottom)}, this, changeQuickRedirect, false, 44342, new Class[]{View.class, int.class, int.class, int.class, int.class, int.class, int.class, int.class, int.class}, void.class).isSupported) {
                        return;
                    }
                    // Detached before loading so that further layout changes start no second
                    // rounded-corner request.
                    view.removeOnLayoutChangeListener(this);
                    // Built inside the callback from the captured radii, in the same top-left,
                    // top-right, bottom-right, bottom-left order the method takes.
                    GranularRoundedCorners transform = new GranularRoundedCorners(topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius);
                    Glide.with(view).load(resource).transform(transform).override(view.getMeasuredWidth(), view.getMeasuredHeight()).into(new BackgroundTarget() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }

                        @Override
                        @RequiresApi(api = 16)
                        public void onResourceReady(@NonNull Object resource2, @Nullable ResourceTransition transition) {
                            if (PatchProxy.proxy(new Object[]{resource2, transition}, this, changeQuickRedirect, false, 44344, new Class[]{Object.class, ResourceTransition.class}, void.class).isSupported) {
                                return;
                            }
                            onResourceReady((Drawable) resource2, transition);
                        }

                        @RequiresApi(api = 16)
                        public void onResourceReady(@NonNull Drawable resource2, @Nullable ResourceTransition<? super Drawable> transition) {
                            if (PatchProxy.proxy(new Object[]{resource2, transition}, this, changeQuickRedirect, false, 44343, new Class[]{Drawable.class, ResourceTransition.class}, void.class).isSupported) {
                                return;
                            }
                            view.setBackground(resource2);
                        }
                    });
                }
            });
            // Without this return the immediate load below would also run, starting a request at
            // the unmeasured size before layout.
            return;
        }
        // Immediate path: radii 8, 8, 0, 0 on a measured view round only the top-left and
        // top-right corners, following the argument order of GranularRoundedCorners.
        GranularRoundedCorners transform = new GranularRoundedCorners(topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius);
        Glide.with(view).load(resource).transform(transform).override(view.getMeasuredWidth(), view.getMeasuredHeight()).into(new BackgroundTarget() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }

            @Override
            @RequiresApi(api = 16)
            public void onResourceReady(@NonNull Object resource2, @Nullable ResourceTransition transition) {
                if (PatchProxy.proxy(new Object[]{resource2, transition}, this, changeQuickRedirect, false, 44346, new Class[]{Object.class, ResourceTransition.class}, void.class).isSupported) {
                    return;
                }
                onResourceReady((Drawable) resource2, transition);
            }

            @RequiresApi(api = 16)
            public void onResourceReady(@NonNull Drawable resource2, @Nullable ResourceTransition<? super Drawable> transition) {
                if (PatchProxy.proxy(new Object[]{resource2, transition}, this, changeQuickRedirect, false, 44345, new Class[]{Drawable.class, ResourceTransition.class}, void.class).isSupported) {
                    return;
                }
                // As in every target of this class, the loaded drawable becomes the view
                // background rather than an image content, so the view's own drawing sits above
                // it.
                view.setBackground(resource2);
            }
        });
    }
}
