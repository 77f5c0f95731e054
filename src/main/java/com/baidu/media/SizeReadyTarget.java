package com.baidu.media;

import androidx.annotation.Nullable;

/**
 * Listener of one image request: told when the load failed or when the resource is ready, before
 * the target receives it. Returning true means the listener handled the event itself and the
 * target is not updated.
 */
public interface SizeReadyTarget<R> {
    boolean onLoadFailed(@Nullable GlideException e, Object model, ImageTarget<R> target, boolean isFirstResource);

    boolean onResourceReady(R resource, Object model, ImageTarget<R> target, DataSource3 dataSource, boolean isFirstResource);
}
