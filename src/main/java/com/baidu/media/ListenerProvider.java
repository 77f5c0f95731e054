package com.baidu.media;

import androidx.annotation.NonNull;

import java.util.Set;

/**
 * Supplies the current listener set, which is annotated as never null.
 */
public interface ListenerProvider {
    @NonNull
    Set<com.bumptech.glide.kxT> getListeners();
}
