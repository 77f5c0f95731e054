/*
 * Creates the named thread for the active-resource monitor and wraps each task in a
 * PriorityRunnable, which lowers its priority.
 */
package com.baidu.media;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;

public class ActiveResourcesThreadFactory implements ThreadFactory {
    ActiveResourcesThreadFactory() { }



    @Override
    public Thread newThread(@NonNull Runnable runnable) {
        return new Thread(new PriorityRunnable(this, runnable), "glide-active-resources");
    }
}
