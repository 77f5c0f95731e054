package com.baidu.media;

import androidx.annotation.NonNull;

import java.util.Set;

/**
 * Supplies the current listener set, which is annotated as never null. It is the request-manager tree
 * node that GlideRequests hands to its RequestManager.
 */
public interface ListenerProvider extends com.bumptech.glide.manager.RequestManagerTreeNode {
    @NonNull
    Set<com.bumptech.glide.RequestManager> getListeners();
}
