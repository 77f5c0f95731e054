package com.baidu.media;

import androidx.annotation.NonNull;

/**
 * Source of the releasers that {@link ActivityReleaser} delegates to. The default one stands for
 * an activity with no resources bound to it, so releasing it has nothing to let go of.
 */
public final class ResourceProvider implements Releasable {

    private static final ResourceProvider DEFAULT = new ResourceProvider();

    private ResourceProvider() {
    }

    @NonNull
    public static ResourceProvider getDefault() {
        return DEFAULT;
    }

    @Override
    public void release() {
        // Nothing is bound to the default provider.
    }
}
