package com.dradenor.zms.callback;

/**
 * Called when a ZmsM3u8Cache preload task finishes.
 */
public interface IM3u8CacheCallback {
    void onResult(boolean success);
}
