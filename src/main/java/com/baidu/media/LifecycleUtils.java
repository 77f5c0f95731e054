/*
 * Static helper that returns a LifecycleRegistryOwner's Lifecycle by delegating to its
 * getLifecycle.
 */
package com.baidu.media;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistryOwner;

public final class LifecycleUtils {

    /**
     * 获取 owner 的 Lifecycle。
     */
    @NonNull
    public static Lifecycle getLifecycle(LifecycleRegistryOwner owner) {
        return owner.getLifecycle();
    }

}
