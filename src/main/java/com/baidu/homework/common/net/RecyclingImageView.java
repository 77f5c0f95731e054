package com.baidu.homework.common.net;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.baidu.media.BaseTransformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * ImageView that shows a network image: bind(url, loading, error, transformation, callback)
 * loads the URL (the loading image meanwhile, the error image on failure; 0 means none), applies
 * the optional bitmap transformation (circle, rounded corners...) and reports the outcome.
 * setScaleTypes picks the scale type used while loading, after an error and for the loaded
 * image. Binding an empty URL clears the view to the error image.
 */
public class RecyclingImageView extends AppCompatImageView {

    /** Outcome of a bind. */
    public interface BindCallback {
        void onSuccess(Drawable drawable, RecyclingImageView imageView);

        void onError(RecyclingImageView imageView);
    }

    private ScaleType loadingScaleType;
    private ScaleType errorScaleType;
    private ScaleType successScaleType;

    public RecyclingImageView(Context context) {
        super(context);
    }

    public RecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Scale types for the loading image, the error image and the loaded image; null keeps the current one. */
    public void setScaleTypes(ScaleType loading, ScaleType error, ScaleType success) {
        this.loadingScaleType = loading;
        this.errorScaleType = error;
        this.successScaleType = success;
    }

    public void bind(String url) {
        bind(url, 0, 0);
    }

    public void bind(String url, int loadingResId, int errorResId) {
        bind(url, loadingResId, errorResId, null);
    }

    public void bind(String url, int loadingResId, int errorResId, BaseTransformation transformation) {
        bind(url, loadingResId, errorResId, transformation, null);
    }

    public void bind(String url, int loadingResId, final int errorResId, BaseTransformation transformation,
                     final BindCallback callback) {
        if (!canLoad()) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            Glide.with(this).clear(this);
            applyScaleType(errorScaleType);
            if (errorResId != 0) {
                setImageResource(errorResId);
            } else {
                setImageDrawable(null);
            }
            if (callback != null) {
                callback.onError(this);
            }
            return;
        }
        applyScaleType(loadingScaleType);
        RequestBuilder<Drawable> request = Glide.with(this).load(url);
        if (loadingResId != 0) {
            request = request.placeholder(loadingResId);
        }
        if (errorResId != 0) {
            request = request.error(errorResId);
        }
        if (transformation != null) {
            request = request.transform(transformation);
        }
        request.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model,
                                        @NonNull Target<Drawable> target, boolean isFirstResource) {
                applyScaleType(errorScaleType);
                if (callback != null) {
                    callback.onError(RecyclingImageView.this);
                }
                return false;
            }

            @Override
            public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, Target<Drawable> target,
                                           @NonNull DataSource dataSource, boolean isFirstResource) {
                applyScaleType(successScaleType);
                if (callback != null) {
                    callback.onSuccess(resource, RecyclingImageView.this);
                }
                return false;
            }
        }).into(this);
    }

    private void applyScaleType(ScaleType scaleType) {
        if (scaleType != null) {
            setScaleType(scaleType);
        }
    }

    /** Glide refuses loads for a destroyed activity; such binds are skipped. */
    private boolean canLoad() {
        Context context = getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isDestroyed() && !activity.isFinishing();
        }
        return true;
    }
}
