/*
 * Callback target of an image load: it holds the current ImageRequest, reports its size through a
 * SizeCallback, and receives the load's start, failure and clearing, and finally the ready
 * resource of type R with an optional transition.
 */
package com.baidu.media;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ImageTarget<R> extends LifecycleListener2 {
    @Nullable
    ImageRequest getRequest();

    void getSize(@NonNull SizeCallback sizeCallback);

    void onLoadCleared(@Nullable Drawable drawable);

    void onLoadFailed(@Nullable Drawable drawable);

    void onLoadStarted(@Nullable Drawable drawable);

    void onResourceReady(@NonNull R resource, @Nullable ResourceTransition<? super R> resourceTransition);

    void removeCallback(@NonNull SizeCallback sizeCallback);

    void setRequest(@Nullable ImageRequest imageRequest);
}
