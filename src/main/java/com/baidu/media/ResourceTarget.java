/*
 * Glide target that never keeps what it loads. When a resource arrives, it posts itself to a
 * shared main-looper handler, which then clears its request through the stored RequestManager.
 * Clearing therefore runs after the callback returns, on the main thread. Instances come only from
 * create().
 */
package com.baidu.media;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.RequestManager;

public final class ResourceTarget<Z> extends BackgroundTarget<Z> {
    private final RequestManager requestManager;

    /**
     * Shared by all instances; only what == 1 clears a target, and any other message returns false
     * and is not handled.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper(),
        new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                if (msg.what == 1) {
                    ((ResourceTarget<?>) msg.obj).clearRequest();
                    return true;
                }
                return false;
            }
        });

    public static <Z> ResourceTarget<Z> create(RequestManager requestManager, int width,
        int height) {
        return new ResourceTarget<>(requestManager, width, height);
    }

    private ResourceTarget(RequestManager requestManager, int width, int height) {
        super(width, height);
        this.requestManager = requestManager;
    }

    /**
     * Reached from the main handler once the posted message is processed.
     */
    void clearRequest() {
        requestManager.clear(this);
    }

    @Override
    public void onResourceReady(@NonNull Z resource, @Nullable ResourceTransition<? super Z> glideAnimation) {
        // Clear the request through the main-thread handler.
        mainHandler.obtainMessage(1, this).sendToTarget();
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
